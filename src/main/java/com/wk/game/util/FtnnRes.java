/*
 * Resolves resource ids by name at run time through getIdentifier against the stored AppContext,
 * so init must run before any lookup.
 */
package com.wk.game.util;

import android.content.Context;

/**
 * Looks resources up by name in the application's package.
 */
public class FtnnRes {
	public static Context AppContext;

	public static void init(Context context) {
		AppContext = context;
	}

	private static int id(String name, String type) {
		// getIdentifier returns 0 for an unknown name; RStringStr then throws
		// Resources.NotFoundException.
		return AppContext.getResources().getIdentifier(name, type, AppContext.getPackageName());
	}

	public static String RStringStr(String name) {
		return AppContext.getString(id(name, "string"));
	}

	public static int RLayout(String name) {
		return id(name, "layout");
	}

	public static int RId(String name) {
		return id(name, "id");
	}

	public static int RDrawable(String name) {
		return id(name, "drawable");
	}
}
