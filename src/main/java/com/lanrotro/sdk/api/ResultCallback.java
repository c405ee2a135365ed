/*
 * Async outcome callback: typed data on success, or a message string on failure.
 */
package com.lanrotro.sdk.api;

/**
 * 异步结果回调
 */
public interface ResultCallback<T> {

    void onSuccess(T data);

    void onFail(String msg);
}
