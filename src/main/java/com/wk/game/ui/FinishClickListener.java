/*
 * Keep-downloading button of DialogActivity: it only closes the dialog and does not touch the
 * download.
 */
package com.wk.game.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final DialogActivity activity;

	FinishClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
