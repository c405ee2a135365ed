/*
 * Starts the download, then points the "later" button at the cancel dialog.
 */
package com.wk.game.ui;

import android.view.View;

/** "Update": downloads the APK; "later" then asks whether to cancel the download. */
class ApkDownloadClickListener implements View.OnClickListener {
	final InitActivity activity;
	final String url;

	ApkDownloadClickListener(InitActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		activity.download(url);
		// Until "update" is tapped, "later" keeps whatever handler it had.
		activity.tvLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				activity.showCancelDialog();
			}
		});
	}
}
