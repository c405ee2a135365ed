/*
 * Hosts a WebView in a transparent dialog-style window for the SDK's login, exit and pay pages.
 * Callers use the static login, exit, loadUrl or pay methods, which start this activity with an
 * "action" extra. onCreate builds the view, and initWeb reads that extra to choose the URL. The
 * dialog stays invisible until DialogWebViewClient reports the page finished. Every navigation
 * inside the page is handed to UrlOverrideHandler together with the static pay listener. Static
 * fields hold the latest instance, the login flag and the pay listener across launches.
 */
package com.wk.game.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.wk.game.api.GameApi;
import com.wk.game.api.GameSdk;
import com.wk.game.bean.PayResult;
import com.wk.game.listener.OnPayListener;
import com.wk.game.util.AppInfoUtil;
import com.wk.game.util.FtnnRes;
import com.wk.game.util.ProgressDialogManager;
import com.wk.game.util.SystemUtils;
import com.wk.game.util.UrlUtils;
import com.wk.game.util.WebUrlProvider;

/**
 * 显示网页的Activity
 * 
 */
@SuppressLint("NewApi")
@TargetApi(16)
public class DialogWebActivity extends Activity implements OnClickListener {
	private static final String TAG = "DialogWebActivity";
	public static final String ACTION_EXIT = "ACTION_EXIT";
	public static final String ACTION_LOGIN = "ACTION_LOGIN";
	public static final String LOAD_URL = "LOAD_URL";
	ProgressDialogManager mDialogManager;
	private WebView mWebview;
	/**
	 * Set by pay() and read by DialogWebViewClient on each navigation. Being static, it stays in
	 * place until the next pay call replaces it.
	 */
	static OnPayListener<PayResult> mPayListener;
	/**
	 * Set true by login(Context) and reset by exit(Context).
	 */
	public static boolean mIsLoginStatus = false;
	public static DialogWebActivity instance;
	View mDialogView;
	private View mBtnClose;
	private RelativeLayout mWebviewBg;
	boolean isFirstLogined; // 登陆是否成功过

	/**
	 * Clears the login flag, then launches with ACTION_EXIT so that initWeb loads the exit page.
	 */
	public static void exit(Context context) {
		mIsLoginStatus = false;
		Intent exitIntent = new Intent(context, DialogWebActivity.class);
		exitIntent.putExtra("action", ACTION_EXIT);
		context.startActivity(exitIntent);
	}

	private void initView() {
		mDialogManager = ProgressDialogManager.newInstance(this);
		mDialogView = getLayoutInflater().inflate(
				FtnnRes.RLayout("wk_activity_dialog_web"), null);
		mWebview = mDialogView.findViewById(FtnnRes
				.RId("dialog_web"));
		mWebviewBg = mDialogView.findViewById(FtnnRes
				.RId("dialog_bg"));
		mBtnClose = mDialogView.findViewById(FtnnRes.RId("btn_close"));
		// Published during onCreate, so it points at this activity from then on.
		instance = this;
		setContentView(mDialogView);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 去除背景
		// The close button keeps its inflated visibility unless the SDK enables it. Only then does
		// it get this activity as its click handler.
		if (GameSdk.getInstace().isOpenLoginWindowCloseBtn()) {
			mBtnClose.setVisibility(View.VISIBLE);
			mBtnClose.setOnClickListener(this);
		}

	}

	private void initWeb() {
		WebSettings webSettings = mWebview.getSettings();
		webSettings.setJavaScriptEnabled(true); // 启用的JavaScript
		webSettings.setLightTouchEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);
		webSettings.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
		mWebview.setHapticFeedbackEnabled(false);

		webSettings.setSavePassword(true);
		// The SDK version, the current process name and the app version name are appended to the
		// WebView's default user agent.
		String ua = webSettings.getUserAgentString();
		String uas = " WkSdk/" + GameSdk.getInstace().getSdkVersion() + " "
				+ AppInfoUtil.getCurrentProcessName(this) + "/"
				+ SystemUtils.getVersionName(this);

		webSettings.setUserAgentString(ua + uas);
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowContentAccess(true);
		webSettings.setAppCacheEnabled(true);

		// File URLs are denied access to other file and cross-origin content. These setters only
		// exist from API 16 on.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		webSettings.setDomStorageEnabled(true);
		webSettings.setDatabaseEnabled(true);
		mWebview.setHapticFeedbackEnabled(false);
		mWebview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
			}
		});
		// This client finishes the activity on a load error and reveals the dialog when a page
		// finishes.
		mWebview.setWebViewClient(new DialogWebViewClient(this));
		// Kept hidden so that a half-loaded page is never shown.
		mDialogView.setVisibility(View.INVISIBLE);

		// An intent with no known action loads nothing, so the dialog stays invisible.
		String action = getIntent().getStringExtra("action");
		if (ACTION_EXIT.equals(action)) {
			loadExit();
		} else if (ACTION_LOGIN.equals(action)) {
			login();
		} else if (LOAD_URL.equals(action)) {
			String url = getIntent().getStringExtra("url");
			loadUrl(url);
		}

	}

	private void loadExit() {
		String uri = null;
		// Below KitKat, the exit URL comes from WebUrlProvider and passes through buildUrl. From
		// KitKat on, UrlUtils supplies it directly.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			uri = WebUrlProvider.buildUrl(this, WebUrlProvider.getInstance()
					.getExitUrl(this));

		} else {
			uri = UrlUtils.getExitUrl(this);
		}
		loadUrl(uri);
	}

	/**
	 * Static entry point, also used by pay. The URL travels as an extra and is loaded later by
	 * initWeb.
	 */
	public static void loadUrl(Context context, String url) {
		Intent urlIntent = new Intent(context, DialogWebActivity.class);
		urlIntent.putExtra("action", LOAD_URL);
		urlIntent.putExtra("url", url);
		context.startActivity(urlIntent);
	}

	private void login() {
		String uri = null;
		// Same version split as loadExit, applied to the login page.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			uri = WebUrlProvider.buildUrl(this, WebUrlProvider.getInstance()
					.getLoginUrl(this));
		} else {
			uri = UrlUtils.getLoginUrl(this);
		}
		loadUrl(uri);
	}

	/**
	 * Marks login as in progress before launching. onClick relies on the ACTION_LOGIN extra to
	 * cancel the login if the dialog is closed.
	 */
	public static void login(Context context) {
		mIsLoginStatus = true;
		Intent loginIntent = new Intent(context, DialogWebActivity.class);
		loginIntent.putExtra("action", ACTION_LOGIN);
		context.startActivity(loginIntent);
	}

	/**
	 * The listener is stored before the activity starts, because the WebView client reads it on
	 * navigation.
	 */
	public static void pay(Context context, String url, OnPayListener<PayResult> listener) {
		mPayListener = listener;
		loadUrl(context, url);
	}

	/**
	 * Instance overload, distinct from the static loadUrl(Context, String). It needs the WebView
	 * created in initView.
	 */
	public void loadUrl(String url) {
		mWebview.loadUrl(url);
	}

	/**
	 * Left empty so that the back key never closes the dialog.
	 */
	@Override
	public void onBackPressed() {
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnClose) {
			// Closing during login tells GameApi the login was cancelled. Any other action just
			// closes.
			if (ACTION_LOGIN.equals(getIntent().getStringExtra("action"))) {
				GameApi.getInstance().cancelLogin();
			}
			finish();
		}
	}

	/**
	 * 横屏或竖屏切换时需要回调此方法，重新生成对应横竖屏的布局
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// mDialogView is null before initView. Otherwise a new layout pass re-measures it for the
		// new orientation.
		if (mDialogView != null) {
			mDialogView.requestLayout();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before initView calls setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		initView();
		// initWeb uses the WebView and the dialog view that initView looks up, so it must run
		// second.
		initWeb();
	}

	@Override
	protected void onDestroy() {
		((ViewGroup) mWebview.getParent()).removeView(mWebview);
		mWebview.destroy();
		super.onDestroy();
	}
}
