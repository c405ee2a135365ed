// Stand-in for the QuanoNor SDK's SGSDK (the SDK is not served): takes the application events that
// QuanoNorProxyApplication hands on and the activity events the adapter forwards, and keeps what the
// rest of the stand-in needs: whether the proxy application started, and the foreground state.
package com.quanonor.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class SGSDK {
    private static SGSDK instance;
    private Context application;
    private boolean appCreated;
    private boolean resumed;

    public static SGSDK getInstance() {
        if (instance == null) {
            instance = new SGSDK();
        }
        return instance;
    }

    public void onAppAttachBaseContext(Context base) {
        application = base;
    }

    public void onAppCreate() {
        appCreated = application != null;
    }

    public void onAppConfigurationChanged(Configuration newConfig) {
    }

    public void onAppTerminate() {
        application = null;
        appCreated = false;
    }

    /** Whether the proxy application brought the SDK up; init fails without it. */
    public boolean isAppReady() {
        return appCreated;
    }

    public boolean isResumed() {
        return resumed;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
    }

    public void onBackPressed() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
