/*
 * Yes button of DialogActivity. It asks UpdateService to stop its download, stops the service
 * itself, then closes the dialog.
 */
package com.wk.game.ui;

import android.content.Intent;
import android.view.View;

import com.wk.game.service.UpdateService;

class StopServiceClickListener implements View.OnClickListener {
	final DialogActivity activity;

	StopServiceClickListener(DialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UpdateService.stopDownload();
		activity.stopService(new Intent(activity,UpdateService.class));
		activity.finish();
	}
}
