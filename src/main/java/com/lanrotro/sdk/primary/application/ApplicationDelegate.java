/*
 * Passes each application lifecycle event to the listener ChannelManager supplies, doing nothing
 * for an event when that listener is null; ApplicationLoader calls it after the game's own
 * application class.
 */
package com.lanrotro.sdk.primary.application;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrotro.sdk.primary.ChannelManager;

public class ApplicationDelegate implements IApplicationListener {

    /**
     * Created on the first getInstance call.
     */
    private static ApplicationDelegate instance;

    private ApplicationDelegate() {}

    public static ApplicationDelegate getInstance() {
        if (instance == null) {
            instance = new ApplicationDelegate();
        }
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        // createApplicationListener is called twice per event, once for the null test and once to
        // forward, so the event goes to whatever the second call returns.
        if (ChannelManager.getInstance().createApplicationListener() != null) {
            ChannelManager.getInstance().createApplicationListener().attachBaseContext(base);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (ChannelManager.getInstance().createApplicationListener() != null) {
            ChannelManager.getInstance().createApplicationListener().onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        if (ChannelManager.getInstance().createApplicationListener() != null) {
            ChannelManager.getInstance().createApplicationListener().onCreate();
        }
    }

    @Override
    public void onTerminate() {
        if (ChannelManager.getInstance().createApplicationListener() != null) {
            ChannelManager.getInstance().createApplicationListener().onTerminate();
        }
    }
}
