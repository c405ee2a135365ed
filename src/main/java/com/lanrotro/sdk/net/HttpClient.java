/*
 * Builds an OkHttp form POST from every entry of params and runs it asynchronously, parsing the
 * response body into a JSONObject for onSuccess.
 */
package com.lanrotro.sdk.net;

import com.lanrotro.sdk.api.ResultCallback;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 表单POST请求：应答的JSON在主线程交给回调，失败时交给回调失败原因
 */
public final class HttpClient {

    private HttpClient() {
    }

    public static void request(String url, HashMap<String, String> params, final ResultCallback<JSONObject> callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.addParams(e.getKey(), e.getValue());
        }
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Transport errors and bodies that are not valid JSON both reach onFail as the
                // exception's toString text, so the caller cannot tell them apart by type.
                callback.onFail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // If onSuccess itself throws a JSONException while reading fields, that
                    // exception is also caught and passed to onFail, so the callback may see
                    // onSuccess followed by onFail.
                    callback.onSuccess(new JSONObject(response));
                } catch (JSONException e) {
                    callback.onFail(e.toString());
                }
            }
        });
    }
}
