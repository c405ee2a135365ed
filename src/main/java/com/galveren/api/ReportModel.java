/*
 * Posts chat-log entries and level-up events to the report endpoints as form fields, and hands
 * each parsed reply to the matching listener held on the WqyxSDK singleton. Both report methods
 * add the game id from WqyxSDK to the caller's fields, post through HttpClient, and on success
 * turn the JSON reply into a ReportBean via toBean. The listener is read from the singleton when
 * the reply arrives, not when the call is made, so a listener registered in between still receives
 * the result. A null listener means the result is dropped.
 */
package com.galveren.api;

import com.galveren.WqyxSDK;
import com.galveren.bean.ReportBean;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传聊天日志和升级打点，结果交给 WqyxSDK 的 onChatLogListener / onUpgradeListener
 */
public class ReportModel {

    private static final String CHAT_LOG_URL = "https://api.gamesdk.example/api.php?m=report&a=chat_log";
    private static final String UPGRADE_URL = "https://api.gamesdk.example/api.php?m=report&a=upgrade";

    public void reportChatLog(String server, String server_name, String role_ip, String is_self, String role_id,
                              String role_name, String content, String time) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("server", server);
        params.put("server_name", server_name);
        params.put("role_ip", role_ip);
        params.put("is_self", is_self);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("content", content);
        params.put("time", time);
        // The callback is raw, so onSuccess receives Object. The cast to JSONObject relies on
        // HttpClient.post delivering one on success; any other type throws ClassCastException
        // inside the callback.
        HttpClient.post(CHAT_LOG_URL, params, new ValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                WqyxSDK.onChatLogListener listener = WqyxSDK.getInstance().mOnChatLogListener;
                if (listener != null) {
                    listener.onSuccess(toBean((JSONObject) o));
                }
            }

            @Override
            public void onFail(String msg) {
                WqyxSDK.onChatLogListener listener = WqyxSDK.getInstance().mOnChatLogListener;
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    public void reportUpgrade(String role_level, String user_id, String role_id, String role_name, String game_zone,
                              String is_new) {
        Map<String, String> params = new HashMap<>();
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("role_level", role_level);
        params.put("user_id", user_id);
        params.put("role_id", role_id);
        params.put("role_name", role_name);
        params.put("game_zone", game_zone);
        params.put("is_new", is_new);
        HttpClient.post(UPGRADE_URL, params, new ValueCallBack() {
            @Override
            public void onSuccess(Object o) {
                WqyxSDK.onUpgradeListener listener = WqyxSDK.getInstance().mOnUpgradeListener;
                if (listener != null) {
                    listener.onSuccess(toBean((JSONObject) o));
                }
            }

            @Override
            public void onFail(String msg) {
                WqyxSDK.onUpgradeListener listener = WqyxSDK.getInstance().mOnUpgradeListener;
                if (listener != null) {
                    listener.onFail(msg);
                }
            }
        });
    }

    private static ReportBean toBean(JSONObject obj) {
        // A reply without err gives 0 and one without info gives an empty string, so a bare {}
        // becomes ReportBean(0, "").
        return new ReportBean(obj.optInt("err", 0), obj.optString("info"));
    }
}
