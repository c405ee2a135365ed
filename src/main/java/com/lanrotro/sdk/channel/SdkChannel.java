/*
 * Contract every channel implements. It covers game-facing calls (init, login, logout, pay,
 * chat-record and extra-data submission), capability queries for exit and the user center, and SDK
 * create and destroy hooks. It also has one hook for each Activity lifecycle, result, permission
 * and state callback, so the host Activity can forward them unchanged. Nothing in the contract
 * fixes a call order; the Activity hooks share the names of the Android Activity methods they
 * mirror.
 */
package com.lanrotro.sdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.pay.PayParams;

/**
 * 渠道代理：SDK的每个调用都交给当前渠道的实现
 */
public interface SdkChannel {

    void init(Activity activity);

    void pay(Activity activity, PayParams payParams);

    void submitChatRecord(ChatRecordBean chatRecordBean);

    void submitExtraData(UserExtraData userExtraData);

    void login(Activity activity);

    boolean isExitSupported();

    void logout(Activity activity);

    void openUserCenter(Activity activity);

    boolean isUserCenterSupported();

    void onSdkCreate();

    void onSdkDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);
}
