/*
 * Static wrapper over one private SharedPreferences file; init must run before any other call,
 * since prefs is assigned only there and is null until then.
 */
package com.lanrotro.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK与各渠道共用的本地存储，init 之后可用
 */
public final class SharedPrefs {
    private static final String NAME = "silas_sdk";
    private static SharedPreferences prefs;

    private SharedPrefs() {
    }

    public static void init(Activity activity) {
        prefs = activity.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * 返回保存的值，没有时返回 defaultValue
     */
    public static Object get(String key, Object defaultValue) {
        // Going through getAll returns a value of any stored type without knowing it in advance.
        Object value = prefs.getAll().get(key);
        return value == null ? defaultValue : value;
    }

    public static void put(String key, String value) {
        // Only strings are written here; apply updates memory at once and writes to disk in the
        // background.
        prefs.edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
