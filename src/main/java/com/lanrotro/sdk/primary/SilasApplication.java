/*
 * Keeps a static reference to itself, set in attachBaseContext, and forwards each application
 * lifecycle step to the SilasSDK singleton. The framework step runs first on attach, create and
 * configuration change but last on terminate, so SilasSDK sees a set-up application and finishes
 * before the base teardown. getInstance returns null before attach.
 */
package com.lanrotro.sdk.primary;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏须以此作为项目的application：把application的生命周期交给SilasSDK
 */
public class SilasApplication extends Application {

    private static SilasApplication instance;

    public static SilasApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        SilasSDK.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SilasSDK.getInstance().onAppCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SilasSDK.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        SilasSDK.getInstance().onAppTerminate();
        super.onTerminate();
    }
}
