/*
 * Single entry point the game calls. It keeps the activity and the init, exit, chat-record and
 * extra-data listeners in fields of the singleton, and forwards every other call to a dedicated
 * singleton. Application callbacks go to ApplicationLoader and activity callbacks from ILifeCycle
 * go to LifeCycleDispatcher. Login, logout and user center go to ActivityDelegate, payment goes to
 * PayManager, and chat records and extra data go to their reporters. init should come first, since
 * it sets the activity that getActivity returns and starts SdkInitializer with it; the listeners
 * sit in public fields and are not passed along with the forwarded calls.
 */
package com.lanrotro.sdk.primary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.lanrotro.sdk.log.LogUtils;
import com.lanrotro.sdk.primary.init.SilasInitListener;
import com.lanrotro.sdk.primary.abb.ActivityDelegate;
import com.lanrotro.sdk.primary.abb.SilasExitListener;
import com.lanrotro.sdk.primary.pay.PayParams;
import com.lanrotro.sdk.primary.pay.PayManager;
import com.lanrotro.sdk.primary.init.SdkInitializer;
import com.lanrotro.sdk.primary.application.ApplicationLoader;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordManager;
import com.lanrotro.sdk.primary.chatrecord.OnSubmitChatRecordListener;
import com.lanrotro.sdk.primary.extradata.ExtraDataReporter;
import com.lanrotro.sdk.primary.extradata.OnSubmitExtraDataListener;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.lifecycle.ExitManager;
import com.lanrotro.sdk.primary.lifecycle.ILifeCycle;
import com.lanrotro.sdk.primary.lifecycle.LifeCycleDispatcher;

/**
 * Silas SDK 核心类
 */
public class SilasSDK implements ILifeCycle {

    /**
     * The method itself is synchronized on the class, so the inner block and second null check run
     * while that lock is already held; creation happens at most once.
     */
    @Keep
    public static synchronized SilasSDK getInstance() {
        if (instance == null) {
            synchronized (SilasSDK.class) {
                if (instance == null) {
                    instance = new SilasSDK();
                }
            }
        }
        return instance;
    }

    @Keep
    private boolean isSupportExitGame() {
        return ExitManager.getInstance().hasExitPage();
    }

    /**
     * 获取渠道名称
     */
    public String getChannelName() {
        // Reading the channel name builds ChannelManager on first use, and that construction calls
        // back into getApplication on this class.
        return ChannelManager.getInstance().getChannelName();
    }

    /**
     * 当前渠道是否可用
     */
    public boolean isChannelSupported() {
        return ChannelManager.getInstance().isSupported();
    }

    /**
     * Assigned only by init; null before init runs.
     */
    private Activity activity;
    /**
     * 退出游戏
     */
    @Keep
    public void exit() {
        // Shows ExitManager's page; the listener for the result is registered separately through
        // exitSDK.
        ExitManager.getInstance().showExitPage();
    }

    public SilasExitListener exitListener;
    @Keep
    public void exitSDK(final SilasExitListener listener) {
        // Only stores the listener, replacing any earlier one; no exit is started here.
        this.exitListener = listener;
    }

    @Keep
    public Activity getActivity() {
        return activity;
    }

    @Keep
    public SilasApplication getApplication() {
        // Delegates to SilasApplication's own singleton on each call rather than a stored field.
        return SilasApplication.getInstance();
    }

    @Keep
    public String getVersion() {
        return "";
    }

    public SilasInitListener initListener;
    /**
     * 执行初始化
     */
    @Keep
    public SilasSDK init(Activity activity, @NonNull SilasInitListener listener) {
        // Both values are stored before SdkInitializer runs, so they are already set while
        // initialize executes.
        this.initListener = listener;
        this.activity = activity;
        SdkInitializer.getInstance().initialize(activity);
        // Returns the singleton, which is this same object because the constructor is private,
        // allowing calls to be chained.
        return getInstance();
    }

    @Keep
    public boolean isSupportShowUserCenter() {
        return ActivityDelegate.getInstance().isUserCenterSupported();
    }

    @Keep
    public void login(Activity activity) {
        ActivityDelegate.getInstance().login(activity);
    }

    @Keep
    public void logout(Activity activity) {
        ActivityDelegate.getInstance().logout(activity);
    }

    /**
     * This and the other ILifeCycle callbacks below forward their arguments unchanged to
     * LifeCycleDispatcher; the game's activity must call each one from its matching callback.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LifeCycleDispatcher.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Keep
    public void onAppAttachBaseContext(Context base) {
        // The onApp methods serve the Application's own hooks and go to ApplicationLoader,
        // separate from the activity callbacks.
        ApplicationLoader.getInstance().attachBaseContext(base);
    }

    @Keep
    public void onAppConfigurationChanged(Configuration configuration) {
        ApplicationLoader.getInstance().onConfigurationChanged(configuration);
    }

    @Keep
    public void onAppCreate() {
        ApplicationLoader.getInstance().onCreate();
    }

    @Keep
    public void onAppTerminate() {
        ApplicationLoader.getInstance().onTerminate();
    }

    @Override
    public void onBackPressed() {
        LifeCycleDispatcher.getInstance().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LifeCycleDispatcher.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        LifeCycleDispatcher.getInstance().onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        LifeCycleDispatcher.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause() {
        LifeCycleDispatcher.getInstance().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LifeCycleDispatcher.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        LifeCycleDispatcher.getInstance().onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        LifeCycleDispatcher.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        LifeCycleDispatcher.getInstance().onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        LifeCycleDispatcher.getInstance().onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        LifeCycleDispatcher.getInstance().onStart();
    }

    @Override
    public void onStop() {
        LifeCycleDispatcher.getInstance().onStop();
    }

    /**
     * 请求支付
     */
    @Keep
    public void pay(Activity activity, @NonNull PayParams payParams) {
        // payParams is passed on as is; no checks happen here.
        PayManager.getInstance().pay(activity, payParams);
    }

    /**
     * 用户提交角色聊天记录回调
     */
    public OnSubmitChatRecordListener chatRecordListener;
    /**
     * 设置用户提交角色聊天记录回调
     */
    @Keep
    public void setOnSubmitChatRecordListener(OnSubmitChatRecordListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.chatRecordListener = listener;
    }

    /**
     * 用户提交扩展数据回调
     */
    public OnSubmitExtraDataListener extraDataListener;
    /**
     * 设置用户提交扩展数据回调
     */
    @Keep
    public void setOnSubmitExtraDataListener(OnSubmitExtraDataListener listener) {
        this.extraDataListener = listener;
    }

    @Keep
    public void showUserCenter(Activity activity) {
        ActivityDelegate.getInstance().showUserCenter(activity);
    }

    /**
     * 提交用户聊天内容
     */
    @Keep
    public void submitChatRecord(ChatRecordBean chatRecord) {
        // Forwarded without checks here; the field rules are in ChatRecordValidator.
        ChatRecordManager.getInstance().submit(chatRecord);
    }

    /**
     * 提交用户扩展数据
     */
    @Keep
    public void submitExtraData(@NonNull UserExtraData extraData) {
        // Logs the whole record at error level before handing it on, so each submission appears in
        // the log.
        LogUtils.error(extraData.toString());
        ExtraDataReporter.getInstance().submit(extraData);
    }

    private SilasSDK() {
        // nothing to do
    }

    /**
     * volatile so the instance written under the lock is seen fully built by other threads.
     */
    private static volatile SilasSDK instance;
}
