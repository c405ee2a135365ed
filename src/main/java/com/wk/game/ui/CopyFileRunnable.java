/*
 * Main-thread step posted by InitThread: it unpacks the bundled H5 package, then checks for a
 * newer one.
 */
package com.wk.game.ui;

class CopyFileRunnable implements Runnable {
	final InitThread thread;

	CopyFileRunnable(InitThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		thread.activity.copyFileToSDCard();
		thread.activity.initHtmlUpData(); // 检测是否有新H5包下发
	}
}
