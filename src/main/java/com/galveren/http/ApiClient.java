/*
 * Typed entry point for form posts that passes the request unchanged to HttpClient.post, so both
 * share one reply handling.
 */
package com.galveren.http;

import java.util.Map;

import org.json.JSONObject;

/**
 * 表单请求，与 HttpClient.post 同一约定（flag / info / data）
 */
public class ApiClient {

    public static void post(String url, Map<String, String> params, ValueCallBack<JSONObject> callback) {
        HttpClient.post(url, params, callback);
    }
}
