/*
 * Reads pixel sizes from the context's current display metrics, so the values follow the present
 * orientation.
 */
package com.wk.game.util;

import android.content.Context;

/**
 * Screen size in px.
 */
public class DisplaySize {

	/** Screen height. */
	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** Screen width. */
	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
