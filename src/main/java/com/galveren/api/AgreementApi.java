/*
 * Fetches the registration agreement text. It posts one fixed form field through
 * HttpClient.postWithAccount and passes the reply's data.agreement string to the caller, or passes
 * the failure message on unchanged.
 */
package com.galveren.api;

import com.galveren.http.HttpClient;
import com.galveren.http.ValueCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AgreementApi {

    public void fetchAgreement(final ValueCallBack<String> callback) {
        String url = "https://api.gamesdk.example/api.php?m=public&a=agreement";
        Map<String, String> params = new HashMap<>();
        params.put("agreement", "注册协议");
        HttpClient.postWithAccount(url, params, new ValueCallBack() {
            public void onJsonSuccess(JSONObject obj) {
                JSONObject data = obj.optJSONObject("data");
                // A missing "agreement" key gives an empty string rather than a failure.
                String agreement = data.optString("agreement");
                callback.onSuccess(agreement);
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
