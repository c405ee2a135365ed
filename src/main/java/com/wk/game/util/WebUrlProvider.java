/*
 * Eager singleton whose getters return the stored URLs without the url parameters; buildUrl adds
 * those through UrlUtils.join.
 */
package com.wk.game.util;

import android.content.Context;

import com.wk.game.api.DBApi;

/**
 * Page URLs for platforms below API 19: the stored URL, then buildUrl appends the url parameters.
 */
public class WebUrlProvider {
	private static final WebUrlProvider instance = new WebUrlProvider();

	public static WebUrlProvider getInstance() {
		return instance;
	}

	public String getLoginUrl(Context context) {
		// Unlike UrlUtils.getLoginUrl, no query is appended here.
		return DBApi.getInstance().readLoginUrl(context);
	}

	public String getExitUrl(Context context) {
		return DBApi.getInstance().readExitUrl(context);
	}

	public static String buildUrl(Context context, String url) {
		return UrlUtils.join(url, DBApi.getInstance().readUrlParam(context));
	}
}
