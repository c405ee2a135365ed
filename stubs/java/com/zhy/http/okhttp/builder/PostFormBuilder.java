// Stand-in for okhttputils' form POST builder (see com.zhy.http.okhttp.OkHttpUtils).
package com.zhy.http.okhttp.builder;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    protected Request request() {
        // A null value goes as an empty field; okhttputils passes null on to FormBody.Builder.add,
        // which rejects it.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new Request.Builder().url(url).post(form.build()).build();
    }
}
