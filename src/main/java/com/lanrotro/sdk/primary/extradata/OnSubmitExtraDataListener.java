/*
 * Reports how submitting extra data ended: a code and message, or a failure text.
 */
package com.lanrotro.sdk.primary.extradata;

/**
 * 用户提交扩展数据回调
 */
public interface OnSubmitExtraDataListener {

    void onSuccess(int code, String message);

    void onFail(String message);
}
