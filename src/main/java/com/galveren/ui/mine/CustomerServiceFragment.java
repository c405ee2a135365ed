/*
 * Shows customer-service contact details fetched once when the views are created, and turns them
 * into a QQ chat intent or a phone-dial intent on tap. The response fills qqNumber and
 * phoneNumber, which the click handler reads. Until the response arrives both fields are null, and
 * taps do nothing.
 */
package com.galveren.ui.mine;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.ui.BaseFragment;
import com.galveren.utils.ImageLoader;

import java.util.HashMap;

import org.json.JSONObject;

public class CustomerServiceFragment extends BaseFragment {

    private TextView qqText;
    private TextView phoneText;
    private ImageView wechatIcon;
    /**
     * Stays null until the contact request succeeds; an empty value from the server also disables
     * the matching tap.
     */
    private String qqNumber;
    private String phoneNumber;

    @Override
    protected String getLayoutName() {
        return "wqyx_fragment_customer_service";
    }

    @Override
    protected void initViews() {

        qqText = findViewByName("tv_qq");
        phoneText = findViewByName("tv_phone");
        wechatIcon = findViewByName("iv_wechat");

        qqText.setOnClickListener(this);
        phoneText.setOnClickListener(this);

        showLoading();
        HttpClient.post("https://api.example/api.php?m=public&a=contact", new HashMap<String, String>(), new ValueCallBack() {
            public void handleResult(JSONObject data) {
                hideLoading();
                JSONObject jsonData = data.optJSONObject("data");
                CustomerServiceFragment.this.qqNumber = jsonData.optString("qq");
                CustomerServiceFragment.this.phoneNumber = jsonData.optString("tel");
                String wechatUrl = jsonData.optString("wechat");

                // Labels are replaced only when a value came back. A missing "qq" or "tel" key,
                // which optString turns into an empty string, keeps the layout's default text.
                if (!TextUtils.isEmpty(qqNumber)) {
                    qqText.setText("客服QQ：" + qqNumber);
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneText.setText("客服电话：" + phoneNumber);
                }

                // The WeChat image is loaded from whatever "wechat" URL the response gave, with no
                // emptiness check.
                ImageLoader.loadImage(getActivity(), wechatUrl, wechatIcon);

            }

            @Override
            public void onFail(String info) {
                hideLoading();
                showToast(info);
            }

            @Override
            public void onSuccess(Object o) {
                handleResult((JSONObject) o);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == qqText) {
            if (!TextUtils.isEmpty(qqNumber)) {

                Log.e("1", "1");

                try {
                    // The QQ number is appended to the chat URI as is; if no app handles the
                    // intent, the exception is printed and the tap does nothing.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber));
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } else if (v == phoneText) {
            if (!TextUtils.isEmpty(phoneNumber)) {

                try{
                    // ACTION_DIAL opens the dialer with the number filled in but does not place
                    // the call; the intent also carries FLAG_ACTIVITY_NEW_TASK.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
