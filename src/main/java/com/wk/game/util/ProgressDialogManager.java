/*
 * Holds the context it was made with; newInstance returns a new manager on every call rather than
 * sharing one.
 */
package com.wk.game.util;

import android.content.Context;

/**
 * The web pages' loading dialog, kept per activity.
 */
public class ProgressDialogManager {
	private final Context context;

	private ProgressDialogManager(Context context) {
		this.context = context;
	}

	public static ProgressDialogManager newInstance(Context context) {
		return new ProgressDialogManager(context);
	}
}
