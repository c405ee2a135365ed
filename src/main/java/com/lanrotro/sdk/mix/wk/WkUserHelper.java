/*
 * Keeps the wk login uid in SharedPrefs under a single key and makes the two network calls that
 * depend on it. fetchUid exchanges a login token for a uid over HTTP and stores it, getUid reads
 * it back for pay and role reports, and clearUid removes it. reportData sends role data to the wk
 * SDK and reports the outcome through SilasSDK's extraDataListener.
 */
package com.lanrotro.sdk.mix.wk;

import android.text.TextUtils;

import com.lanrotro.sdk.api.ResultCallback;
import com.lanrotro.sdk.util.SharedPrefs;
import com.lanrotro.sdk.net.HttpClient;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.ReportDataRequest;
import com.wk.game.bean.ReportDataResult;
import com.wk.game.exception.GameException;
import com.wk.game.listener.OnReportDataListener;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Description:<p>
 * 玩库辅助工具类
 * </p>
 */
public class WkUserHelper {

    /**
     * Returns the empty default when no uid has been stored.
     */
    public String getUid() {
        return (String) SharedPrefs.get("WK_SDK_UID", "");
    }


    public void reportData(final UserExtraData data){

        // 仅上报类型 2、3、4
        if (data.getDataType() != UserExtraData.TYPE_CREATE_ROLE && data.getDataType() != UserExtraData.TYPE_LEVEL_UP && data.getDataType() != UserExtraData.TYPE_ENTER_GAME) {
            return;
        }
        // 创建上报参数对象
        ReportDataRequest reportRequest = new ReportDataRequest.CreateReq()
                .setUid(getUid()) // 登录后返回的用户ID
                .setRoleId(data.getRoleID()) // 用户游戏内的角色id
                .setRoleName(data.getRoleName()) // 用户游戏内的角色名
                .setRoleLevel(data.getRoleLevel()) // 用户游戏内的角色等级
                .setServerId(data.getServerID()) // 用户游戏所在的区服id
                .commit();
        // 角色数据上报
        GameSdk.getInstace().setOnReportDataListener(reportRequest, new OnReportDataListener() {

            @Override
            public void onReportDataSuccess(Object result) {

                handleResult((ReportDataResult) result);
            }


            public void handleResult(ReportDataResult result){
                // 角色信息上报成功
                if (SilasSDK.getInstance().extraDataListener != null) {
                    // Passes on the data type of the request together with the SDK's report
                    // result.
                    SilasSDK.getInstance().extraDataListener.onSuccess(data.getDataType(), result.getReportDataResult());
                }
            }


            @Override
            public void onReportDataFailure(int status, GameException e) {
                if (SilasSDK.getInstance().extraDataListener != null) {
                    SilasSDK.getInstance().extraDataListener.onFail(e.getErrorMessage());
                }
            }
        });
    }

    /**
     * Sends appid, token and the channel name as platform. A returned uid is stored before
     * callback.onSuccess runs, so getUid already sees it inside that callback.
     */
    public void fetchUid(String token, final ResultCallback<String> callback){
        HashMap<String ,String> map = new HashMap<>();
        map.put("appid",WkChannel.getInstance().getAppId());
        map.put("token", token);
        map.put("platform", SilasSDK.getInstance().getChannelName());

        HttpClient.request("https://www.channel-api.example/api.php?m=public&a=together_user_info",map, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // optString gives an empty string when "uid" is absent, as for a token the server
                // does not know. That is a failure with the server's message, and nothing is stored.
                String uid = data.optString("uid");
                if (TextUtils.isEmpty(uid)) {
                    callback.onFail(data.optString("msg"));
                    return;
                }
                SharedPrefs.put("WK_SDK_UID", uid);
                callback.onSuccess(uid);
            }


            @Override
            public void onFail(String msg) {
                // Transport failures pass their message through unchanged.
                callback.onFail(msg);
            }
        });

    }
    public void clearUid(){
        SharedPrefs.remove("WK_SDK_UID");
    }

}
