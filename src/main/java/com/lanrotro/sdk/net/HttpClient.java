package com.lanrotro.sdk.net;

import android.os.Handler;
import android.os.Looper;

import com.lanrotro.sdk.api.ResultCallback;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单POST请求：应答的JSON在主线程交给回调，失败时交给回调失败原因
 */
public final class HttpClient {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClient() {
    }

    public static void request(String url, HashMap<String, String> params, final ResultCallback<JSONObject> callback) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body().string();
                    if (!response.isSuccessful()) {
                        fail(callback, "HTTP " + response.code() + ": " + body);
                        return;
                    }
                    final JSONObject json = new JSONObject(body);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(json);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final ResultCallback<JSONObject> callback, final String msg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(msg);
            }
        });
    }
}
