/*
 * Entry point for payment. It checks the parameters and, if they pass, hands the payment to the
 * channel proxy along with the caller's Activity.
 */
package com.lanrotro.sdk.primary.pay;

import android.app.Activity;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;

/**
 * 支付管理者
 * 具体支付逻辑交由Channel内实现
 */
public class PayManager implements PayHandler {

    private static PayManager instance;
    private final String channel;

    private PayManager() {
        channel = SilasSDK.getInstance().getChannelName();
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    @Override
    public void pay(final Activity activity, final PayParams params) {
        // validate returns true when a field is wrong, so a bad request ends here after the
        // validator logs the reason, and the channel is never called.
        if (PayParamsValidator.validate(params)) return;

        ChannelManager.getInstance().getProxy().pay(activity, params);
    }
}
