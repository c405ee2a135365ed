/*
 * Install button that is set once the APK download completes. It hands the downloaded file to the
 * system package installer through an ACTION_VIEW intent with the APK MIME type, then closes
 * InitActivity.
 */
package com.wk.game.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
	final ApkDownloadCallback callback;
	final File apkFile;

	InstallClickListener(ApkDownloadCallback callback, File file) {
		this.callback = callback;
		this.apkFile = file;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		callback.activity.startActivity(intent);
		callback.activity.finish();
	}
}
