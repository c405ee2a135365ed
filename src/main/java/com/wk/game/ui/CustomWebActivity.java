/*
 * Full-screen WebView that loads the "extraUrl" extra with JavaScript on.
 */
package com.wk.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.wk.game.service.UpdateService;
import com.wk.game.util.FtnnRes;

/**
 * Full-screen web page (the float menu page): loads the "extraUrl" extra. A download the page
 * links to (an APK) runs in the background in UpdateService.
 */
public class CustomWebActivity extends Activity {
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(FtnnRes.RLayout("wk_activity_web"));
		mWebView = findViewById(FtnnRes.RId("webView"));
		mWebView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// Every download goes to UpdateService whatever its MIME type, and replaces any
				// stored download URL.
				UpdateService.start(CustomWebActivity.this, url);
			}
		});
		// A missing extra gives loadUrl a null URL.
		mWebView.loadUrl(getIntent().getStringExtra("extraUrl"));
	}

	@Override
	public void onBackPressed() {
		// Back steps through the page history first, and closes the activity only when there is
		// none left.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}
}
