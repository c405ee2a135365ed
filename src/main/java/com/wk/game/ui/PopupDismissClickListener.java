/*
 * Later button of the update popup. It dismisses the popup, closes InitActivity and opens the
 * notice window, the same ending as the no-update timer.
 */
package com.wk.game.ui;

import android.view.View;

class PopupDismissClickListener implements View.OnClickListener {
	final InitActivity activity;

	PopupDismissClickListener(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupWindow.dismiss();
		activity.finish();
		activity.openNoticeWindow();
	}
}
