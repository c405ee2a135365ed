/*
 * Forwards chat records to the channel proxy through a single lazily created manager, after
 * checking each with ChatRecordValidator.
 */
package com.lanrotro.sdk.primary.chatrecord;

import com.lanrotro.sdk.primary.ChannelManager;

/**
 * Singleton that validates a chat record and passes a complete one to the channel proxy.
 */
public class ChatRecordManager implements ChatRecordCallback {
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static ChatRecordManager instance;

    private ChatRecordManager() {
    }

    public static ChatRecordManager getInstance() {
        if (instance == null) {
            instance = new ChatRecordManager();
        }
        return instance;
    }

    /**
     * A record reaches the proxy only when ChatRecordValidator.validate returns false.
     */
    @Override
    public void submit(ChatRecordBean record) {
        // An incomplete record is dropped after the validator logs it.
        if (ChatRecordValidator.validate(record)) {
            return;
        }
        ChannelManager.getInstance().getProxy().submitChatRecord(record);
    }
}
