package com.wk.game.util;

import android.content.Context;

/**
 * Screen size in px.
 */
public class v {

	/** Screen height. */
	public static int a(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Screen width. */
	public static int b(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
