/*
 * Shows other games that can be downloaded. initViews registers with the default EventBus and
 * binds a DownloadAdapter to the tasks list. It then posts the game id, without account
 * credentials, and Gson parses the reply into tasks. Download events arrive on the main thread as
 * BaseDownloadTask and simply redraw the list, until onDestroy unregisters the subscription. A
 * click on download reaches DownloadController only when storage write permission is held.
 */
package com.galveren.ui.mine;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.galveren.WqyxSDK;
import com.galveren.downloader.DownloadController;
import com.galveren.downloader.TaskInfo;
import com.galveren.gift.DownloadAdapter;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.log.LogHelper;
import com.galveren.ui.BaseFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class MoreFragment extends BaseFragment implements DownloadAdapter.DownloadListener {

    private ListView gameList;

    /**
     * Shared with DownloadAdapter by reference, so it is refilled in place rather than replaced.
     */
    private List<TaskInfo> tasks = new ArrayList<>();

    private DownloadAdapter gameAdapter;

    private ImageView noDataView;

    @Override
    protected String getLayoutName() {
        return "wqyx_fragment_more";
    }


    @Override
    protected void initViews() {

        // Must stay paired with unregisterBus in onDestroy; otherwise the bus keeps the destroyed
        // fragment registered.
        registerBus();

        gameList = findViewByName("lv_game");
        noDataView = findViewByName("iv_no_data");

        gameAdapter = new DownloadAdapter(context, tasks);
        gameList.setAdapter(gameAdapter);
        gameAdapter.setDownloadListener(this);

        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        HttpClient.post("https://api.sdkhost.example/api.php?m=public&a=moregames", params, new ValueCallBack() {
            public void onResponse(JSONObject response) {
                hideLoading();
                JSONArray array = response.optJSONArray("data");
                Type type = new TypeToken<List<TaskInfo>>() {}.getType();
                // A missing data array reaches Gson as the string "null", which parses to null.
                // The next line replaces that with an empty list.
                List<TaskInfo> taskInfos = new Gson().fromJson(String.valueOf(array), type);
                if (taskInfos == null) taskInfos = new ArrayList<>();
                tasks.clear();
                tasks.addAll(taskInfos);
                LogHelper.wtf(taskInfos.toString());
                gameAdapter.notifyDataSetChanged();
                noDataView.setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
                gameList.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                // The failure message is also shown as a toast before the empty-state image
                // appears.
                showToast(message);
                noDataView.setVisibility(View.VISIBLE);
                gameList.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(Object response) {
                onResponse((JSONObject) response);
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventTaskLoading(BaseDownloadTask task) {
        if (gameAdapter != null) {
            gameAdapter.notifyDataSetChanged();
        }
    }

    public void registerBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void download(TaskInfo task) {
        // Checked on each click, because the user may have denied the request FloatActivity made.
        // A denial only shows a toast and does not prompt again.
        boolean denied = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
        if (denied) {
            showToast("\u8bf7\u6253\u5f00\u5b58\u50a8\u7a7a\u95f4\u6743\u9650\uff0c\u4ee5\u4fbf\u4e0b\u8f7d\u6e38\u620f");
        } else {
            DownloadController.getInstance().handleTaskAction(context, task);
        }
    }
}
