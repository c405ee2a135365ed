/*
 * Forwards each call to whatever proxy ChannelManager returns at that moment, looking it up afresh
 * every time rather than holding it, so it keeps no state of its own beyond the singleton and a
 * channel name.
 */
package com.lanrotro.sdk.primary.abb;

import android.app.Activity;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;

/**
 * Singleton that hands each login, logout and user-centre call and the support check to the
 * current channel proxy.
 */
public class ActivityDelegate implements ActivityObserver, SdkStateProvider {
    /**
     * Built lazily by the first getInstance call; later calls return the same object.
     */
    private static ActivityDelegate instance;
    /**
     * Read once, when the singleton is first created.
     */
    private final String channel = SilasSDK.getInstance().getChannelName();

    private ActivityDelegate(){}

    public static ActivityDelegate getInstance() {
        if (instance == null) {
            instance = new ActivityDelegate();
        }
        return instance;
    }

    @Override
    public void login(Activity activity) {
        ChannelManager.getInstance().getProxy().login(activity);
    }

    @Override
    public void logout(Activity activity) {
        ChannelManager.getInstance().getProxy().logout(activity);
    }

    @Override
    public void showUserCenter(Activity activity) {
        ChannelManager.getInstance().getProxy().openUserCenter(activity);
    }

    @Override
    public boolean isUserCenterSupported() {
        return ChannelManager.getInstance().getProxy().isUserCenterSupported();
    }
}
