/*
 * Application listener that forwards attach, configuration change, create and terminate to the
 * SGSDK singleton unchanged. getProxyClassName returns the runtime class name, so a subclass
 * reports its own name.
 */
package com.lanrotro.sdk.mix.quanonor;

import android.content.Context;
import android.content.res.Configuration;

import com.lanrotro.sdk.primary.application.IApplicationListener;
import com.quanonor.sdk.SGSDK;

/**
 * QuanoNor渠道的application监听：把application的生命周期交给QuanoNor SDK
 */
public class QuanoNorProxyApplication implements IApplicationListener {

    public String getProxyClassName() {
        return getClass().getName();
    }

    @Override
    public void attachBaseContext(Context base) {
        SGSDK.getInstance().onAppAttachBaseContext(base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SGSDK.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate() {
        SGSDK.getInstance().onAppCreate();
    }

    @Override
    public void onTerminate() {
        SGSDK.getInstance().onAppTerminate();
    }
}
