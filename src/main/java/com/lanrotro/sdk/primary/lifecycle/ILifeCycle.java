/*
 * Lists the Activity lifecycle callbacks that the host Activity forwards to the SDK, so one
 * implementation can relay each of them to the channel.
 */
package com.lanrotro.sdk.primary.lifecycle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Activity生命周期抽象
 */
public interface ILifeCycle {

    /**
     * 用于SDK处理A B Activity跳转时数据的传递
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    /**
     * 在主Activity销毁的时候调用SDK的相关方法
     */
    void onDestroy();

    /**
     * 如果重新设置singleTask或singleTop，这个函数将被触发。
     */
    void onNewIntent(Intent intent);

    void onPause();

    /**
     * These are the arguments the host Activity receives for a permission request; the two arrays
     * are matched by index.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    /**
     * 在主Activity开始的时候调用SDK的相关方法
     */
    void onStart();

    /**
     * 在主Activity停止的时候调用SDK的相关方法
     */
    void onStop();
}
