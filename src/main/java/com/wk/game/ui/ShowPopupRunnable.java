/*
 * Shows InitActivity's update popup centred over the given view. It is posted to ivInit so that it
 * runs only once that view is attached.
 */
package com.wk.game.ui;

import android.view.Gravity;
import android.view.View;

class ShowPopupRunnable implements Runnable {
	final InitActivity activity;
	final View anchorView;

	ShowPopupRunnable(InitActivity activity, View anchorView) {
		this.activity = activity;
		this.anchorView = anchorView;
	}

	@Override
	public void run() {
		activity.popupWindow.showAtLocation(anchorView, Gravity.CENTER, 0, 0);
	}
}
