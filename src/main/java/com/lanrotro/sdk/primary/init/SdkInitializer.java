/*
 * Prepares the SDK when the game's main Activity starts. initialize first enables logging, creates
 * the channel proxy and sets up the logger and shared preferences, then checks the app's
 * Application class, and finally lets the channel proxy run its own init. The instance is created
 * lazily and reads the channel name once, at construction.
 */
package com.lanrotro.sdk.primary.init;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.util.Logger;
import com.lanrotro.sdk.util.SharedPrefs;
import com.lanrotro.sdk.log.LogUtils;

/**
 * SDK初始化者
 */
public class SdkInitializer implements Initializer {

    private static SdkInitializer instance;
    private final String channel;

    private SdkInitializer() {
        channel = SilasSDK.getInstance().getChannelName();
    }

    public static SdkInitializer getInstance() {
        if (instance == null) {
            instance = new SdkInitializer();
        }
        return instance;
    }

    @Override
    public void initialize(Activity activity) {
        // Must run before the proxy call below, since initSdk is what creates the proxy that
        // getProxy returns.
        initSdk(activity);
        checkApplication(activity);
        ChannelManager.getInstance().getProxy().init(activity);
    }

    /**
     * 检查Application
     */
    @SuppressLint("LongLogTag")
    public void checkApplication(Activity activity) {
        String applicationName = activity.getApplication().getClass().getName();
        // Substring match on the full class name. A mismatch is reported through the log and
        // through the init listener with code 2, but it does not stop initialize from going on to
        // the proxy init.
        if (!applicationName.contains("com.lanrotro.sdk.primary.SilasApplication")) {
            String error = applicationName + ":请使用com.silas.sdk.primary.SilasApplication作为项目的application，详情请见SDK文档";
            LogUtils.error(error);
            Log.e("NICE","PENGPENG");
            if (SilasSDK.getInstance().initListener != null) {
                SilasSDK.getInstance().initListener.onInitResult(2, "init fail:ApplicationErrorException:" + error);
            }
        }
    }

    public void initSdk(Activity activity) {
        LogUtils.setLogEnabled(SilasSDK.getInstance().isChannelSupported());
        ChannelManager.getInstance().createProxy();
        Logger.init(activity);
        SharedPrefs.init(activity);
    }
}
