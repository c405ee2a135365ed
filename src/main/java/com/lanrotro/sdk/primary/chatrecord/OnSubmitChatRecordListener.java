package com.lanrotro.sdk.primary.chatrecord;

/**
 * 用户提交角色聊天记录回调类
 */
public interface OnSubmitChatRecordListener {

    /**
     * 提交成功回调
     */
    void onSuccess(String message);

    /**
     * 提交失败回调
     */
    void onFail(String message);

}
