/*
 * Dialog button handler that dismisses the dialog, finishes the InitActivity it was given, then
 * calls that activity's openNoticeWindow.
 */
package com.wk.game.ui;

import android.content.DialogInterface;

class DoubleClickOkListener implements DialogInterface.OnClickListener {
	final InitActivity activity;

	DoubleClickOkListener(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
		activity.openNoticeWindow();
	}
}
