/*
 * Adds its own method names to the channel interface and maps them through default methods. Exit
 * support and the user center forward to supportsExit and showAccountCenter. The user center
 * always reports as supported, SDK creation does nothing, and SDK destruction calls exit.
 */
package com.lanrotro.sdk.api;

import android.app.Activity;

/**
 * 渠道代理的另一套命名：以默认方法对应到 {@link com.lanrotro.sdk.channel.SdkChannel}
 */
public interface SdkChannel extends com.lanrotro.sdk.channel.SdkChannel {

    void exit();

    boolean supportsExit();

    boolean supportsSwitchAccount();

    void release();

    void showAccountCenter(Activity activity);

    @Override
    default boolean isExitSupported() {
        return supportsExit();
    }

    @Override
    default void openUserCenter(Activity activity) {
        showAccountCenter(activity);
    }

    @Override
    default boolean isUserCenterSupported() {
        return true;
    }

    @Override
    default void onSdkCreate() {
    }

    @Override
    default void onSdkDestroy() {
        exit();
    }
}
