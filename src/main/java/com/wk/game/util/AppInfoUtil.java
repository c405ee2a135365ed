/*
 * Package queries for the running app: the current process name, and another package's label and
 * icon. Each is read through the platform managers and falls back to a default value instead of
 * throwing.
 */
package com.wk.game.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

public class AppInfoUtil {

	public static String getCurrentProcessName(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Both the manager and its process list can be null; either case falls through to the
		// package name.
		if (am != null && am.getRunningAppProcesses() != null) {
			int pid = android.os.Process.myPid();
			for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
				if (info.pid == pid) {
					return info.processName;
				}
			}
		}
		return context.getPackageName();
	}

	public static String getAppLabel(Context context, String pkg) {
		try {
			PackageManager pm = context.getPackageManager();
			return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
		} catch (PackageManager.NameNotFoundException e) {
			// An unknown package gives an empty label here, and getAppIcon gives null.
			return "";
		}
	}

	public static Drawable getAppIcon(Context context, String pkg) {
		try {
			return context.getPackageManager().getApplicationIcon(pkg);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
