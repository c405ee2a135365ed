/*
 * Dispatches on the URI host. Login results are saved through DBApi before GameApi.loginDone is
 * called, and logout clears the stored token and uid before logoutDone.
 */
package com.wk.game.util;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.wk.game.api.DBApi;
import com.wk.game.api.GameApi;
import com.wk.game.bean.PayResult;
import com.wk.game.bean.User;
import com.wk.game.listener.OnPayListener;

/**
 * Where the H5 pages end: a page navigates to a callback URL of the SDK's own scheme
 * (wksdk://login?token=..&expires=.., wksdk://pay?code=..&msg=.., wksdk://exit, wksdk://logout,
 * wksdk://close), which becomes the listener call and closes the page. Any other URL loads
 * normally.
 */
public class UrlOverrideHandler {
	public static final String SCHEME = "wksdk";

	public static boolean handle(String url, WebView view, Activity activity,
			OnPayListener<PayResult> payListener) {
		Uri uri = Uri.parse(url);
		if (!SCHEME.equals(uri.getScheme())) {
			// Non-SDK URLs are loaded into the view here, and false is returned.
			view.loadUrl(url);
			return false;
		}
		String action = uri.getHost();
		if ("login".equals(action)) {
			String token = uri.getQueryParameter("token");
			// A missing or non-numeric expires becomes 0 through toLong.
			long expires = toLong(uri.getQueryParameter("expires"));
			DBApi.getInstance().saveToken(activity, token);
			DBApi.getInstance().saveExPires(activity, expires);
			GameApi.getInstance().loginDone(new User(token, expires));
		} else if ("pay".equals(action)) {
			// Without a pay listener the pay result is dropped, but the page still closes.
			if (payListener != null) {
				payListener.internalDone(new PayResult((int) toLong(uri.getQueryParameter("code")),
						uri.getQueryParameter("msg")));
			}
		} else if ("exit".equals(action)) {
			GameApi.getInstance().quitDone();
		} else if ("logout".equals(action)) {
			DBApi.getInstance().clearTokenAndUid(activity);
			GameApi.getInstance().logoutDone(uri.getQueryParameter("msg"));
		}
		// Every SDK-scheme URL ends here, including close and unknown hosts, which make no call
		// before finishing.
		activity.finish();
		return true;
	}

	private static long toLong(String value) {
		try {
			// Long.parseLong also throws NumberFormatException for null, so an absent parameter
			// gives 0.
			return Long.parseLong(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
