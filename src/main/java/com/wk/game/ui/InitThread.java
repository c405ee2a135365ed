/*
 * Posts CopyFileRunnable to InitActivity's main-thread handler, so the copy runs after onCreate
 * returns.
 */
package com.wk.game.ui;

class InitThread extends Thread {
	final InitActivity activity;

	InitThread(InitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.myHandler.post(
		// 调用主线程更新UI
				new CopyFileRunnable(this));
	}
}
