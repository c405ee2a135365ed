/*
 * Lazily created singleton that keeps no state of its own. Every call looks up the named
 * SharedPreferences file through the given context, and writes go through commit.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Local storage: one SharedPreferences file per group ("SDK_PATH", "URL", "STATUS"). Unset
 * values read as "" and 0.
 */
public class PrefsStore {
	private static PrefsStore instance;

	private PrefsStore() {
	}

	/**
	 * synchronized, so two first calls on different threads still create only one instance.
	 */
	public static synchronized PrefsStore getInstance() {
		if (instance == null) {
			instance = new PrefsStore();
		}
		return instance;
	}

	private SharedPreferences prefs(Context context, String group) {
		return context.getSharedPreferences(group, Context.MODE_PRIVATE);
	}

	public String getString(Context context, String group, String key) {
		return prefs(context, group).getString(key, "");
	}

	public long getLong(Context context, String group, String key) {
		return prefs(context, group).getLong(key, 0L);
	}

	public int getInt(Context context, String group, String key) {
		return prefs(context, group).getInt(key, 0);
	}

	public void putString(Context context, String group, String key, String value) {
		// commit writes to disk synchronously on the calling thread; its boolean result is
		// ignored, so a failed write goes unreported.
		prefs(context, group).edit().putString(key, value).commit();
	}

	public void putInt(Context context, String group, String key, int value) {
		prefs(context, group).edit().putInt(key, value).commit();
	}

	public void putLong(Context context, String group, String key, long value) {
		prefs(context, group).edit().putLong(key, value).commit();
	}
}
