/*
 * Cancels the running download and moves on to the notice window.
 */
package com.wk.game.ui;

import android.view.View;

/** "Yes": gives up the update and goes on into the game. */
class ConfirmCancelClickListener implements View.OnClickListener {
	final InitActivity activity;

	ConfirmCancelClickListener(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Order matters: the call and its notification stop before the activity finishes and the
		// notice opens.
		activity.apkCall.cancel();
		activity.cancelNotification();
		activity.popupWindow.dismiss();
		activity.finish();
		activity.openNoticeWindow();
	}
}
