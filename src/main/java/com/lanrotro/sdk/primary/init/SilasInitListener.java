/*
 * Channel-facing callbacks for init, login, pay, account switch, logout and a free-form extension
 * event.
 */
package com.lanrotro.sdk.primary.init;

import com.lanrotro.sdk.primary.abb.UserInfoBean;

/**
 * SDK结果回调：初始化 1/2，登录 3/4/5，支付 6/7/8/9
 */
public interface SilasInitListener {

    void onInitResult(int code, String msg);

    void onLoginResult(int code, UserInfoBean userInfoBean);

    void onPayResult(int code, String msg);

    void onSwitchAccount(UserInfoBean userInfoBean);

    void onLogout();

    /**
     * Both arguments are untyped, so the receiver must know what each extraCode carries.
     */
    void onExtensionListener(Object extraCode, Object extraObject);
}
