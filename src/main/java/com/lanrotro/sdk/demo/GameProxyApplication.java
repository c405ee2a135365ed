/*
 * Logs "onCreate" under the tag GameProxyApplication at error level when the application
 * listener's onCreate runs. The attach-context, configuration-change and terminate callbacks do
 * nothing.
 */
package com.lanrotro.sdk.demo;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lanrotro.sdk.primary.application.IApplicationListener;

public class GameProxyApplication implements IApplicationListener {

    @Override
    public void onCreate() {
        Log.e("GameProxyApplication", "onCreate");
    }

    @Override
    public void attachBaseContext(Context base) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }
}
