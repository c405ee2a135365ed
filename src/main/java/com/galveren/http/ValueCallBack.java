/*
 * Two-outcome async callback: a typed result on success, or a message string on failure.
 */
package com.galveren.http;

/**
 * 异步结果回调：onFail 收到服务端的 info 或 "网络异常"
 */
public interface ValueCallBack<T> {

    void onSuccess(T t);

    void onFail(String msg);
}
