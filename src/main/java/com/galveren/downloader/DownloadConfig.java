/*
 * Static holder for the Context that NetworkUtils reads; it stays null until setAppContext is
 * called.
 */
package com.galveren.downloader;

import android.content.Context;

public class DownloadConfig {

    private static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
