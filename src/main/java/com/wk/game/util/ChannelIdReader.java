/*
 * A single lookup in the manifest meta-data, with a string default.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The channel id the build carries (application meta-data "WK_CID"), or "0" when there is none.
 */
public class ChannelIdReader {

	public static String read(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Any stored type is turned into text, e.g. a number 12 gives "12"; any exception,
			// including a missing package, ends at "0".
			if (info.metaData != null && info.metaData.get("WK_CID") != null) {
				return String.valueOf(info.metaData.get("WK_CID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "0";
	}
}
