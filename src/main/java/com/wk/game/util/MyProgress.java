/*
 * A ProgressBar whose one- and two-argument constructors default to the platform horizontal style,
 * so it draws as a bar rather than a spinner. The three-argument form passes the given style
 * unchanged.
 */
package com.wk.game.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The download progress bar of the update popup.
 */
public class MyProgress extends ProgressBar {

	public MyProgress(Context context) {
		super(context, null, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public MyProgress(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
