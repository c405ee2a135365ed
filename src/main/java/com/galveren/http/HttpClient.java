/*
 * Posts form-encoded requests through OkHttpUtils and turns the JSON reply into a success or
 * failure callback. post adds a platform field to the caller's parameters, and postWithAccount
 * also adds the stored account and password; both then pass the built request to enqueue, which
 * handles every reply. A reply counts as success only when its "flag" is "success" and it carries
 * either a "data" object or a non-empty "info". Every other outcome, including transport errors
 * and unparsable bodies, ends in onFail with the server's "info" or the generic network-error
 * message.
 */
package com.galveren.http;

import android.text.TextUtils;
import android.util.Log;

import com.galveren.utils.PreferenceUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    private static void enqueue(final ValueCallBack<JSONObject> responseCallback, PostFormBuilder postFormBuilder) {
        postFormBuilder

                .build()

                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (responseCallback!=null) {
                            responseCallback.onFail("网络异常");
                        }
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            Log.e("onResponse", "onResponse: " + response);
                            JSONObject jsonObject = new JSONObject(response);
                            // Example: {"flag":"success","info":"ok"} with no data still reaches
                            // onSuccess with the whole object, while {"flag":"success"} alone
                            // fails with the generic message.
                            if(TextUtils.equals(jsonObject.optString("flag"), "success")){
                                //data 不为null,说明有对象
                                JSONObject data = jsonObject.optJSONObject("data");
                                // optJSONObject returns null when "data" is absent or is not a
                                // JSON object (an array, for example), so such replies depend on
                                // the "info" check below.
                                if (data != null) {
                                    responseCallback.onSuccess(jsonObject);
                                }else{
                                    if (!jsonObject.optString("info").isEmpty()) {
                                        responseCallback.onSuccess(jsonObject);
                                    } else {
                                        responseCallback.onFail("网络异常");
                                    }
                                }
                            }
                            else{
                                // On any other flag, the server's "info" text goes to onFail so
                                // the caller can show it; {"flag":"fail"} with no info gives the
                                // generic message.
                                String msg = jsonObject.optString("info");
                                if (!msg.isEmpty()) {
                                    responseCallback.onFail(msg);
                                } else {
                                    responseCallback.onFail("网络异常");
                                }
                            }
                        } catch (JSONException e) {
                            // A body that is not a JSON object ends here and is reported with the
                            // generic message.
                            e.printStackTrace();
                            Log.e("MyhttpUtils-error", "" + e.toString());
                            responseCallback.onFail("网络异常");
                        }
                    }

                });
    }

    public static void post(String url,Map<String, String> params, final ValueCallBack<JSONObject> responseCallback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        // The map is changed in place, so it must be mutable, and the caller sees the added
        // "system_platform" entry afterwards; an existing value under that key is overwritten.
        params.put("system_platform", "1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        Log.e("execute:", url + params.toString());
        enqueue(responseCallback, builder);
    }

    public static void postWithAccount(String url, Map<String, String> params, final ValueCallBack<JSONObject> responseCallback) {
        PostFormBuilder builder = OkHttpUtils.post().url(url);
        String account = ((String) PreferenceUtils.getValue("account",""));
        String pass = ((String) PreferenceUtils.getValue("pass",""));
        // The values read under "account" and "pass" overwrite any "username" or "password" the
        // caller put in the map.
        params.put("username", account);
        params.put("password", pass);
        params.put("system_platform", "1");
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.addParams(entry.getKey(), entry.getValue());
        }
        // 参数含账号密码，不写入日志
        Log.e("execute:", url);
        enqueue(responseCallback, builder);
    }

}
