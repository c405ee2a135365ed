/*
 * Order of work: start stores the URL, the service reads it back, posts a progress notification
 * and downloads; stopDownload sets a flag and cancels the call.
 */
package com.wk.game.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.wk.game.api.DBApi;
import com.wk.game.ui.DialogActivity;
import com.wk.game.util.FtnnRes;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;

import okhttp3.Call;

/**
 * Background download of an update package (the stored DOWNLOAD_URL) to the external-storage
 * root, with a progress notification; tapping the notification opens DialogActivity, which can
 * stop the download. When done, the notification installs the file.
 */
public class UpdateService extends Service {
	/**
	 * Every update replaces this one notification.
	 */
	private static final int NOTIFY_ID = 1;
	/**
	 * Static, so stopDownload can reach the running download; reset to false on each start.
	 */
	private static volatile boolean stopped;
	private static RequestCall call;

	/** Keeps url as the update package's download address and starts the download. */
	public static void start(Context context, String url) {
		// The URL has to be stored before the service starts, since onStartCommand reads it from
		// DBApi.
		DBApi.getInstance().saveDownloadUrl(context, url);
		context.startService(new Intent(context, UpdateService.class));
	}

	public static void stopDownload() {
		stopped = true;
		if (call != null) {
			call.cancel();
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		stopped = false;
		final NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		final NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(FtnnRes.RDrawable("wk_app_icon")).setContentTitle("正在下载")
				.setProgress(100, 0, false).setContentIntent(PendingIntent.getActivity(this, 0,
						new Intent(this, DialogActivity.class), PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(NOTIFY_ID, builder.build());
		// Kept in a static field so stopDownload can cancel it.
		call = OkHttpUtils.get().url(DBApi.getInstance().readDownloadUrl(this)).build();
		call.execute(new FileCallBack(Environment.getExternalStorageDirectory().getPath(),
				System.currentTimeMillis() + ".apk") {
			@Override
			public void inProgress(float progress, long total, int id) {
				if (!stopped) {
					// progress is a fraction; 0.42 shows as 42 of 100.
					manager.notify(NOTIFY_ID, builder.setProgress(100, (int) (100 * progress), false).build());
				}
			}

			@Override
			public void onError(Call c, Exception e, int id) {
				manager.cancel(NOTIFY_ID);
				stopSelf();
			}

			@Override
			public void onResponse(File file, int id) {
				if (stopped) {
					// A result after a stop goes through onError, so the notification is removed
					// and the file not offered.
					onError(null, null, id);
					return;
				}
				Intent install = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file),
						"application/vnd.android.package-archive");
				// Setting progress to 0,0 removes the bar; the tap target becomes the package
				// installer instead of DialogActivity.
				manager.notify(NOTIFY_ID, builder.setContentTitle("下载完成(点击安装)").setProgress(0, 0, false)
						.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(UpdateService.this, 0,
								install, PendingIntent.FLAG_UPDATE_CURRENT)).build());
				stopSelf();
			}
		});
		// The service is not restarted if the system kills it mid-download.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
