// Stand-in for okhttputils' RequestCall (see com.zhy.http.okhttp.OkHttpUtils): runs the request
// on okhttp3's threads and hands the parsed answer, or the failure, to the callback on the main thread.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private Call call;

    public RequestCall(Request request) {
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        call = OkHttpUtils.getClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call c, final IOException e) {
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(c, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    // Unlike okhttputils, a cancelled call that still got a response is parsed and
                    // delivered here, not reported as an error.
                    if (!response.isSuccessful()) {
                        throw new IOException("request failed, response's code is : " + response.code());
                    }
                    // Ids are always 0; okhttputils passes the id set on its builder.
                    final T result = callback.parseNetworkResponse(response, 0);
                    OkHttpUtils.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, 0);
                        }
                    });
                } catch (final Exception e) {
                    onFailure(c, e instanceof IOException ? (IOException) e : new IOException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
