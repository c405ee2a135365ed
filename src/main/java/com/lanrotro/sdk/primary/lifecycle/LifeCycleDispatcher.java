/*
 * Relays each host-Activity lifecycle callback to the current channel proxy from ChannelManager,
 * one call per method, with the arguments passed through unchanged. Only onBackPressed adds
 * anything: it runs the exit flow after the proxy sees the key. The proxy is looked up on every
 * call, so it must already exist before any callback arrives, which SdkInitializer.initSdk
 * arranges.
 */
package com.lanrotro.sdk.primary.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrotro.sdk.primary.ChannelManager;
import com.lanrotro.sdk.primary.SilasSDK;

/**
 * Activity生命周期分发器
 */
public class LifeCycleDispatcher implements ILifeCycle {

    private static LifeCycleDispatcher instance;
    private final String channel;

    private LifeCycleDispatcher() {
        channel = SilasSDK.getInstance().getChannelName();
    }

    /**
     * Lazily created on first use; the constructor reads the channel name from SilasSDK at that
     * moment.
     */
    public static LifeCycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifeCycleDispatcher();
        }
        return instance;
    }

    /**
     * 用于SDK处理A B Activity跳转时数据的传递
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ChannelManager.getInstance().getProxy().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        ChannelManager.getInstance().getProxy().onBackPressed();
        // After the channel handles back, ExitManager either hands exit to the channel's exit page
        // or calls the game's exit listener, so every back press leads into the exit flow.
        ExitManager.getInstance().exitGame();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ChannelManager.getInstance().getProxy().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        ChannelManager.getInstance().getProxy().onDestroy();
    }

    /**
     * 如果重新设置singleTask或singleTop，这个函数将被触发。
     */
    @Override
    public void onNewIntent(Intent intent) {
        ChannelManager.getInstance().getProxy().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        ChannelManager.getInstance().getProxy().onPause();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passed through unchanged, so the request code and result arrays reach the channel
        // exactly as the Activity received them.
        ChannelManager.getInstance().getProxy()
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        ChannelManager.getInstance().getProxy().onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        ChannelManager.getInstance().getProxy().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        ChannelManager.getInstance().getProxy().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        ChannelManager.getInstance().getProxy().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        ChannelManager.getInstance().getProxy().onStart();
    }

    @Override
    public void onStop() {
        ChannelManager.getInstance().getProxy().onStop();
    }
}
