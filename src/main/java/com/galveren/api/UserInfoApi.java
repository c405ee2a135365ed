/*
 * Fetches the account's balances. It posts an empty form through HttpClient.postWithAccount and
 * delivers a UserBalanceBean built from the reply's data.vouchers and data.coin.
 */
package com.galveren.api;

import android.text.TextUtils;

import com.galveren.bean.UserBalanceBean;
import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserInfoApi {

    public void fetchUserBalance(final ValueCallBack<UserBalanceBean> callback) {
        String url = "https://api.gamesdk.example/api.php?m=public&a=getUserInfo";
        Map<String, String> params = new HashMap<>();

        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                String vouchers = data.optString("vouchers");
                String coin = data.optString("coin");
                // The text "null", which Android's optString returns for a JSON null, is replaced
                // with "0". A missing key still gives an empty string. Example:
                // {"vouchers":null,"coin":"15"} becomes vouchers "0" and coin "15".
                vouchers = TextUtils.equals(vouchers, "null") ? "0" : vouchers;
                coin = TextUtils.equals(coin, "null") ? "0" : coin;

                UserBalanceBean userBalanceBean = new UserBalanceBean(vouchers, coin);
                callback.onSuccess(userBalanceBean);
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
}
