/*
 * Closes the cancel dialog and leaves the download running.
 */
package com.wk.game.ui;

import android.app.AlertDialog;
import android.view.View;

/** "No": keeps downloading. */
class CancelDownloadClickListener implements View.OnClickListener {
	final InitActivity activity;
	final AlertDialog dialog;

	CancelDownloadClickListener(InitActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
