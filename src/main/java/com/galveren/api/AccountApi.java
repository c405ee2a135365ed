/*
 * Sends account requests to the game service and turns the JSON replies into caller results. Each
 * public method builds a form map and posts it through HttpClient. The reply comes back to an
 * anonymous ValueCallBack whose onSuccess casts it to JSONObject and hands it to onJsonSuccess. A
 * successful login writes the account fields into PreferenceUtils before notifying anyone. A later
 * login reads the stored "pass" back, so one login's result feeds the next call. Login outcomes
 * also reach the SDK-wide mOnLoginListener when one is set.
 */
package com.galveren.api;

import com.galveren.WqyxSDK;
import com.galveren.bean.UserInfoBean;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;
import com.galveren.utils.DeviceIdentifier;
import com.galveren.utils.PasswordEncoder;
import com.galveren.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountApi {

    /**
     * Posts an empty form. On success the reply's top-level "data" string goes to the callback; if
     * "data" is absent, optString yields an empty string instead of a failure.
     */
    public void getTrialKey(final ValueCallBack<String> callback) {
        String url = "https://api.gamesdk.example/api.php?m=public&a=Akeytotryout";
        Map<String, String> params = new HashMap<>();
        HttpClient.post(url, params, new ValueCallBack() {

            public void onJsonSuccess(JSONObject obj) {
                String password = obj.optString("data");
                callback.onSuccess(password);
            }

            @Override
            public void onFail(String errorMsg) {
                callback.onFail(errorMsg);
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }

    public void login(String username, String password, final ValueCallBack<UserInfoBean> callback) {
        String encodePassword;
        // A value under 20 characters is treated as typed text and encoded. A longer one may be
        // the stored encoded value, so it is reused when the saved "pass" contains it, and
        // otherwise encoded too. Example: "abc123" has 6 characters and is always encoded.
        if (password.length() < 20) {
            encodePassword = PasswordEncoder.encode(password);
        } else {
            encodePassword = (String) PreferenceUtils.getValue("pass", "");
            if (!encodePassword.contains(password)) {
                encodePassword = PasswordEncoder.encode(password);
            }
        }

        String url = "https://api.gamesdk.example/api.php?m=public&a=login";
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", encodePassword);
        params.put("game_id", WqyxSDK.getInstance().getGameId());
        params.put("unique_flag", DeviceIdentifier.getDeviceId());

        final WqyxSDK instance = WqyxSDK.getInstance();
        final String finalEncodePassword = encodePassword;
        HttpClient.post(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String userId = data.optString("user_id");
                String userName = data.optString("username");
                String vouchers = data.optString("vouchers");
                String thename = data.optString("thename");
                String mobilephone = data.optString("mobilephone");
                String idcard = data.optString("idcard");
                UserInfoBean userInfoBean = new UserInfoBean(userId, userName);
                PreferenceUtils.putValue("user_id", userId);
                PreferenceUtils.putValue("account", userName);
                // Stores the exact value that was sent, so the 20-plus branch above can match it
                // on the next login.
                PreferenceUtils.putValue("pass", finalEncodePassword);
                PreferenceUtils.putValue("isLogin", true);
                PreferenceUtils.putValue("thename", thename);
                PreferenceUtils.putValue("vouchers", vouchers);
                PreferenceUtils.putValue("mobilephone", mobilephone);
                PreferenceUtils.putValue("idcard", idcard);

                // Preferences are written before either callback runs, so listener code already
                // sees the new account values.
                callback.onSuccess(userInfoBean);

                if (instance.mOnLoginListener != null) {
                    instance.mOnLoginListener.onSuccess(userInfoBean);
                }
            }

            @Override
            public void onFail(String errorMsg) {

                // A failed attempt leaves isLogin false even if an earlier login had set it true.
                PreferenceUtils.putValue("isLogin", false);
                callback.onFail(errorMsg);

                if (instance.mOnLoginListener != null) {
                    instance.mOnLoginListener.onFail(errorMsg);
                }
            }

            @Override
            public void onSuccess(Object o) {
                onJsonSuccess((JSONObject) o);
            }
        });
    }
}
