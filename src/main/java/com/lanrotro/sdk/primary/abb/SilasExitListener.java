package com.lanrotro.sdk.primary.abb;

/**
 * 退出回调
 */
public interface SilasExitListener {

    /**
     * 渠道无退出页，由游戏显示退出确认框
     */
    void onGameExit();

    /**
     * 渠道退出页已确认退出
     */
    void onSDKExit();
}
