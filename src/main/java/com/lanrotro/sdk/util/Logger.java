/*
 * Static debug and error logging through android.util.Log under one shared tag.
 */
package com.lanrotro.sdk.util;

import android.app.Activity;
import android.util.Log;

/**
 * SDK日志：init 之后以应用包名作为TAG
 */
public final class Logger {
    /**
     * Stays "Silas" until init runs, so early log lines go under that tag.
     */
    private static String tag = "Silas";

    private Logger() {
    }

    public static void init(Activity activity) {
        tag = activity.getPackageName();
    }

    public static void log(String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(tag, msg);
    }
}
