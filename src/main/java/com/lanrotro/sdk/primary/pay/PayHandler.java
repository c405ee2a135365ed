package com.lanrotro.sdk.primary.pay;

import android.app.Activity;

/**
 * 支付抽象
 */
public interface PayHandler {

    /**
     * 支付
     *
     * @param activity 用于唤起支付页面的上下文
     * @param params   支付参数
     */
    void pay(Activity activity, PayParams params);
}
