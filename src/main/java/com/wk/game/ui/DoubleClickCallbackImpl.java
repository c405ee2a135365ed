/*
 * Forwards a double tap on InitActivity's version label to doubleClickShow, which shows the info
 * dialog.
 */
package com.wk.game.ui;

import com.wk.game.listener.OnDoubleClickListener;

class DoubleClickCallbackImpl implements OnDoubleClickListener.DoubleClickCallBack {
	final InitActivity activity;

	DoubleClickCallbackImpl(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDoubleClick() {
		activity.doubleClickShow();
	}
}
