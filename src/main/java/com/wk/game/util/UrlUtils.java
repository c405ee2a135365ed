/*
 * Query-string helpers: add appends one encoded pair, and join attaches a finished query to a page
 * URL. The page getters read both the URL and the url parameters from DBApi.
 */
package com.wk.game.util;

import android.content.Context;
import android.net.Uri;

import com.wk.game.api.DBApi;

/**
 * Page URLs: the stored URL with the init answer's url parameters appended.
 */
public class UrlUtils {

	/** Appends "&name=value" (value encoded, null as ""). */
	public static void add(StringBuilder sb, String name, String value) {
		sb.append('&').append(name).append('=').append(Uri.encode(value == null ? "" : value));
	}

	/** Joins a query string onto a URL. */
	public static String join(String url, String query) {
		if (url == null || query == null || query.length() == 0) {
			return url;
		}
		// A URL with no ? gets one; otherwise the query is chained with &. For example, "p/login"
		// with "a=1" gives "p/login?a=1", and "p?x=2" gives "p?x=2&a=1".
		return url + (url.indexOf('?') < 0 ? "?" : "&") + query;
	}

	/** The float menu page. */
	public static String getMenuUrl(Context context) {
		return join(DBApi.getInstance().readMenuUrl(context), DBApi.getInstance().readUrlParam(context));
	}

	public static String getLoginUrl(Context context) {
		return join(DBApi.getInstance().readLoginUrl(context), DBApi.getInstance().readUrlParam(context));
	}

	public static String getExitUrl(Context context) {
		return join(DBApi.getInstance().readExitUrl(context), DBApi.getInstance().readUrlParam(context));
	}
}
