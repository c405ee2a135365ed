/*
 * Receives the progress and result of the update APK download started by InitActivity.download,
 * and mirrors them onto that activity's popup buttons, progress bar and notification. While the
 * download runs, the update button is disabled. A failure turns it back into an update button.
 * Completion can turn it into an install button for the saved file.
 */
package com.wk.game.ui;

import android.widget.Toast;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class ApkDownloadCallback extends FileCallBack {

	final InitActivity activity;

	ApkDownloadCallback(InitActivity activity, String destFileDir,
			String destFileName) {
		super(destFileDir, destFileName);
		this.activity = activity;
	}

	@Override
	public void onError(Call call, Exception e, int id) {
		// Once the activity is finishing, the screen has been left, so the popup widgets are not
		// touched.
		if (activity.isFinishing()) { // 已取消下载
			return;
		}
		// A failure removes the notification and re-enables the update button, so the download can
		// be started again.
		activity.cancelNotification();
		activity.tvUpdate.setEnabled(true);
		activity.tvUpdate.setText("立即更新");
		Toast.makeText(activity, "更新包下载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void inProgress(float progress, long total, int id) {
		activity.tvLater.setEnabled(true);
		activity.tvUpdate.setEnabled(false);
		activity.tvUpdate.setText("正在更新");
		// The progress value is scaled by 100, so 0.42 sets the bar to 42.
		activity.progressBar.setProgress((int) (100 * progress));
	}

	@Override
	public void onResponse(File response, int id) {
		if (activity.isFinishing()) { // 已取消下载
			return;
		}
		onDownloadComplete(response, id);
	}

	public void onDownloadComplete(File file, int id) {
		activity.success();
		// Install is offered only when the bar already reads its maximum. Otherwise the buttons
		// keep the state that inProgress left.
		if (activity.progressBar.getProgress() == activity.progressBar.getMax()) {
			activity.tvLater.setEnabled(true);
			activity.tvUpdate.setEnabled(true);
			activity.tvUpdate.setText("安装");
			activity.tvUpdate.setOnClickListener(new InstallClickListener(this, file));
		}
	}
}
