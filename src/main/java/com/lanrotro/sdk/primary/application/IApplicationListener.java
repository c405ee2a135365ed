/*
 * Callbacks a component implements to follow the host Application's lifecycle, one method per
 * Application event.
 */
package com.lanrotro.sdk.primary.application;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application生命周期监听
 */
public interface IApplicationListener {

    void attachBaseContext(Context base);

    void onConfigurationChanged(Configuration newConfig);

    void onCreate();

    void onTerminate();
}
