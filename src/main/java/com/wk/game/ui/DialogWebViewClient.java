/*
 * Routes the dialog WebView's events back to DialogWebActivity. A load error closes the activity,
 * and a finished page makes the hidden dialog visible. Every URL the page navigates to goes to
 * UrlOverrideHandler, together with the activity and the static pay listener.
 */
package com.wk.game.ui;

import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wk.game.util.UrlOverrideHandler;

class DialogWebViewClient extends WebViewClient {

	final DialogWebActivity activity;

	DialogWebViewClient(DialogWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.finish();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.mDialogView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.e("DialogWebActivity", url);
		UrlOverrideHandler.handle(
				url, view, activity, DialogWebActivity.mPayListener);

		// Returning true stops the WebView from loading the URL itself, leaving any loading to the
		// handler.
		return true;
	}
}
