/*
 * Answers init, login, pay, logout and the two submit calls with fixed success results, and calls
 * no external SDK. init, submitChatRecord and submitExtraData reply after 200 ms through a Handler
 * on the calling thread. pay, login and logout call the listener at once. Each reply first checks
 * that the matching SilasSDK listener is non-null.
 */
package com.lanrotro.sdk.mix.demo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;

import com.lanrotro.sdk.channel.SdkChannel;
import com.lanrotro.sdk.util.Logger;
import com.lanrotro.sdk.primary.SilasSDK;
import com.lanrotro.sdk.primary.chatrecord.ChatRecordBean;
import com.lanrotro.sdk.primary.abb.UserInfoBean;
import com.lanrotro.sdk.primary.extradata.UserExtraData;
import com.lanrotro.sdk.primary.pay.PayParams;

import java.lang.ref.SoftReference;

public class DemoChannel implements SdkChannel {
    private static DemoChannel instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static DemoChannel getInstance() {
        if (instance == null) {
            instance = new DemoChannel();
        }
        return instance;
    }

    @Override
    public void init(Activity activity) {
        // Because of the delay, init success (code 1) arrives after init has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SilasSDK.getInstance().initListener != null) {
                    SilasSDK.getInstance().initListener.onInitResult(1,
                            "init success");
                }
            }
        }, 200);
    }

    @Override
    public void pay(Activity activity, PayParams payParams) {
        // Reports success code 6 with no payment step, whatever the pay params hold.
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener.onPayResult(6, "success");
        }
    }

    @Override
    public void submitChatRecord(ChatRecordBean chatRecordBean) {
        // The chat record is not read, and chatRecordListener always receives success after 200
        // ms.
        SoftReference<Handler> handlerSoftReference = new SoftReference<>(new Handler());
        handlerSoftReference.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (SilasSDK.getInstance().chatRecordListener != null) {
                    SilasSDK.getInstance().chatRecordListener
                            .onSuccess("submit chat record success");
                }
            }
        }, 200);
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        SoftReference<Handler> handlerSoftReference = new SoftReference<>(new Handler());
        handlerSoftReference.get().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every data type is acknowledged with code 2, whereas the Binghe and Galveren
                // channels filter by type.
                if (SilasSDK.getInstance().extraDataListener != null) {
                    SilasSDK.getInstance().extraDataListener
                            .onSuccess(2,
                                    "submit success");
                }
            }
        }, 200);
    }

    @Override
    public void login(Activity activity) {
        // Login result 3 carries a fixed user. Its id is the channel name plus "_qqqqqq", e.g.
        // "demo_qqqqqq" for channel "demo", and its game id is "1".
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener
                    .onLoginResult(3,
                            new UserInfoBean(SilasSDK.getInstance().getChannelName() +
                                    "_qqqqqq", "demo_userName", "demo_token", "1",
                                    "demo_extension"));
        }
    }

    @Override
    public boolean isExitSupported() {
        return false;
    }

    @Override
    public void logout(Activity activity) {
        if (SilasSDK.getInstance().initListener != null) {
            SilasSDK.getInstance().initListener.onLogout();
        }
    }

    @Override
    public void openUserCenter(Activity activity) {
        // Only writes a log line, and no screen is opened.
        Logger.log("\u4e2a\u4eba\u4e2d\u5fc3\u9875\u9762\u8c03\u7528\u6210\u529f");
    }

    @Override
    public boolean isUserCenterSupported() {
        // Returns true, while the Binghe and Galveren channels return false here.
        return true;
    }

    @Override
    public void onSdkCreate() {

    }

    @Override
    public void onSdkDestroy() {
        // Only writes a log line, and nothing is released.
        Logger.log("exit\u8c03\u7528\u6210\u529f");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
