/*
 * Checks extra data with ExtraDataValidator and passes it to the current channel proxy only when
 * the check finds nothing wrong.
 */
package com.lanrotro.sdk.primary.extradata;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;

public class ExtraDataReporter implements ExtraDataSubmitter {
    private static ExtraDataReporter instance;
    private final String channel = SilasSDK.getInstance().getChannelName();

    private ExtraDataReporter() {
    }

    public static ExtraDataReporter getInstance() {
        if (instance == null) {
            instance = new ExtraDataReporter();
        }
        return instance;
    }

    @Override
    public void submit(UserExtraData data) {
        // validate returns true on bad data, so true ends the call without submitting.
        if (ExtraDataValidator.validate(data)) {
            return;
        }
        ChannelManager.getInstance().getProxy().submitExtraData(data);
    }
}
