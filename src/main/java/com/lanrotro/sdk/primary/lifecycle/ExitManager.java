/*
 * Decides how the game exits. If the channel proxy reports its own exit page, the exit is handed
 * to the proxy's onSdkDestroy. Otherwise the game's exit listener, when one is set, is told to
 * exit.
 */
package com.lanrotro.sdk.primary.lifecycle;

import com.lanrotro.sdk.exit.ExitHandler;
import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;

/**
 * 退出管理者
 */
public class ExitManager implements ExitHandler {

    private static ExitManager instance;

    private ExitManager() {
    }

    public static ExitManager getInstance() {
        if (instance == null) {
            instance = new ExitManager();
        }
        return instance;
    }

    /**
     * 退出游戏，渠道有退出页时交由渠道处理，否则回调游戏的退出监听
     */
    @Override
    public void exitGame() {
        if (hasExitPage()) {
            ChannelManager.getInstance().getProxy().onSdkDestroy();
        } else {
            if (SilasSDK.getInstance().exitListener != null) {
                SilasSDK.getInstance().exitListener.onGameExit();
            }
        }
    }

    @Override
    public boolean hasExitPage() {
        return ChannelManager.getInstance().getProxy().isExitSupported();
    }

    @Override
    public void showExitPage() {
        // Calls the proxy directly, without checking hasExitPage first.
        ChannelManager.getInstance().getProxy().onSdkDestroy();
    }
}
