/*
 * Shows the gift codes for the current game and lets the user copy one to the clipboard. initViews
 * binds GiftAdapter to the gifts list and posts the game id with account credentials. The reply's
 * data array is parsed by Gson into that same list, and the adapter is notified. After a reply
 * either the list or the empty-state image is visible, never both.
 */
package com.galveren.ui.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveren.WqyxSDK;
import com.galveren.bean.GiftBean;
import com.galveren.gift.GiftAdapter;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.ui.BaseFragment;
import com.galveren.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftFragment extends BaseFragment implements GiftAdapter.OnCopyListener {

    /**
     * Shared with GiftAdapter by reference. It is refilled in place with clear and addAll, because
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<GiftBean> gifts = new ArrayList<>();

    private GiftAdapter adapter;

    private ListView listView;
    private ImageView noDataView;

    @Override
    protected String getLayoutName() {
        return "wqyx_fragment_gift";
    }

    @Override
    public void onCopy(String content) {
        // Null or empty content copies nothing and shows no toast.
        if (TextUtils.isEmpty(content)) return;
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever is on the primary clip; the clip label is null.
        cmb.setPrimaryClip(ClipData.newPlainText(null, content));
        ToastUtils.showToast("\u590d\u5236\u6210\u529f\uff0c\u8bf7\u5230\u6e38\u620f\u4e2d\u9886\u53d6");
    }

    @Override
    protected void initViews() {
        listView = findViewByName("lv_gift");
        noDataView = findViewByName("iv_no_data");

        adapter = new GiftAdapter(context, gifts);
        listView.setAdapter(adapter);
        adapter.setCopyListener(this);

        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        HttpClient.postWithAccount("https://api.sdkhost.example/api.php?m=user&a=gamecard_list", params, new ValueCallBack() {
            public void onResponse(JSONObject response) {
                hideLoading();
                JSONArray array = response.optJSONArray("data");
                Type type = new TypeToken<List<GiftBean>>() {}.getType();
                // When data is absent, optJSONArray returns null and String.valueOf turns it into
                // "null", which Gson parses to null. The next line turns that into an empty list,
                // so the empty-state image shows.
                List<GiftBean> giftBeans = new Gson().fromJson(String.valueOf(array), type);
                if (giftBeans == null) giftBeans = new ArrayList<>();
                gifts.clear();
                gifts.addAll(giftBeans);
                adapter.notifyDataSetChanged();
                noDataView.setVisibility(gifts.isEmpty() ? View.VISIBLE : View.GONE);
                listView.setVisibility(gifts.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                // On failure, any earlier list is hidden from view, but its entries stay in gifts.
                noDataView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object response) {
                // The cast assumes the client delivers a JSONObject.
                onResponse((JSONObject) response);
            }
        });
    }
}
