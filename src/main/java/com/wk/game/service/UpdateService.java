package com.wk.game.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background download of an update.
 */
public class UpdateService extends Service {
	private static volatile boolean stopped;

	public static void stopDownload() {
		stopped = true;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopped = false;
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
