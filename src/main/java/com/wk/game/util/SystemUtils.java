/*
 * Static device and app lookups. Each telephony, Wi-Fi and network query is wrapped, so a thrown
 * exception or a null answer comes back as an empty string.
 */
package com.wk.game.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.wk.game.util.storage.StorageDirProvider;

/**
 * App and device facts. Values the platform refuses (missing permission) read as "".
 */
public class SystemUtils {
	private static final String SDK_VERSION = "1.0.0";

	public static String getSdkVersion() {
		return SDK_VERSION;
	}

	public static PackageInfo getPkgInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// When the package manager cannot find this package, a blank PackageInfo carrying only
			// the package name is returned, so getVersionName then gives null.
			PackageInfo info = new PackageInfo();
			info.packageName = context.getPackageName();
			return info;
		}
	}

	public static String getVersionName(Context context) {
		return getPkgInfo(context).versionName;
	}

	/** The version.txt of the local H5 bundle, or "" before it is unpacked. */
	public static String getHtml5Version(Context context) {
		String file = StorageDirProvider.getDir(context) + "/version.txt";
		// The path is the files dir plus "/wk_h5/version.txt"; readFile trims the text, so a
		// trailing newline in the file is dropped.
		return FileUtil.exists(file) ? FileUtil.readFile(file) : "";
	}

	public static String getAndroidId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Settings can return null, which is mapped to "" so that getUniqueID can test the length.
		return id == null ? "" : id;
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public static String getPhoneCarrier(Context context) {
		try {
			// Any exception, including a null telephony service, gives "".
			return telephony(context).getNetworkOperatorName();
		} catch (Exception e) {
			return "";
		}
	}

	/** The IMEI when readable, else the Android id. */
	public static String getUniqueID(Context context) {
		String id = getDeviceId(context);
		// An IMEI of "", from a refused permission or no telephony, falls back to the Android id,
		// which may itself be "".
		return id.length() > 0 ? id : getAndroidId(context);
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		try {
			String id = telephony(context).getDeviceId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			String id = telephony(context).getSubscriberId();
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static String getDeviceMac(Context context) {
		try {
			// The manager is taken from the application context rather than from the caller's
			// context.
			WifiManager wifi = (WifiManager) context.getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceName(Context context) {
		// Only Build.MODEL is used; the context is ignored.
		return Build.MODEL;
	}

	@SuppressWarnings("deprecation")
	public static String getActiveNetworkType(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network gives ""; otherwise the result is the type name, such as WIFI or
			// MOBILE.
			return info == null ? "" : info.getTypeName();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getSystemName() {
		return "android";
	}

	public static int getSystemVersion() {
		// The API level, e.g. 28, not the release name.
		return Build.VERSION.SDK_INT;
	}

	/** The app id the build carries (application meta-data "WK_APPID"), or "". */
	public static String getAPPId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Same lookup as ChannelIdReader, but with key WK_APPID and "" as the default.
			if (info.metaData != null && info.metaData.get("WK_APPID") != null) {
				return String.valueOf(info.metaData.get("WK_APPID"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
