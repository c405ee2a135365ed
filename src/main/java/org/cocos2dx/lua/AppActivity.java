/*
 * Each override calls super first and only then passes the same arguments to SDKManager, so the
 * SDK always sees the activity after the framework has updated it.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jallatro.game.SDKManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's start activity. Lua reaches Java only through PlatformHandler's static methods, which
 * use mInstance; the SDK is brought up here and gets every activity event through SDKManager.
 */
public class AppActivity extends Cocos2dxActivity {

    /**
     * Public and static so static code can reach the running activity; this class sets it on each
     * onCreate and never resets it.
     */
    public static AppActivity mInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the SDK is initialised, so code run during SDK init already finds the
        // instance.
        mInstance = this;
        // init receives the activity before onCreate is forwarded, so the SDK's onCreate always
        // runs after its init.
        SDKManager.getInstance().init(this);
        SDKManager.getInstance().onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKManager.getInstance().onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes are forwarded unfiltered, so the SDK also sees results meant
        // for the game.
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The SDK writes into the same bundle after the framework has filled it, and gets it back
        // in onRestoreInstanceState.
        SDKManager.getInstance().onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        SDKManager.getInstance().onRestoreInstanceState(savedInstanceState);
    }
}
