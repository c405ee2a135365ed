package com.lanrotro.sdk.primary.chatrecord;

/**
 * 角色聊天记录回调
 */
public interface ChatRecordCallback {

    /**
     * 回调，提交角色聊天记录信息
     */
    void submit(ChatRecordBean record);

}
