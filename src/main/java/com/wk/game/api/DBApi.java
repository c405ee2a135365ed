/*
 * Wraps PrefsStore as a singleton that reads and saves the SDK's stored values: URLs, token,
 * cookies, version and update details, int status flags, an expiry timestamp and the float-menu
 * JSON. Each value has a read and save pair that use the same group and key. A few helpers combine
 * these reads. The expiry checks compare the saved EXPIRES seconds with the clock, and
 * clearSpOverDue uses them to blank the token. isUrlEmpty tells whether the login, exit and
 * game-hall URLs are all saved. A value counts as empty when it is zero, an empty string or the
 * text "null".
 */
package com.wk.game.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wk.game.bean.FloatMenuConfig;
import com.wk.game.util.PrefsStore;

/**
 * 本地数据工具类
 */
public class DBApi {

	/**
	 * The class holds no other state. Every read and write goes through PrefsStore under the group
	 * "SDK_PATH", "URL" or "STATUS", so a key must be read from the same group it was saved in.
	 */
	private static DBApi api;

	private DBApi() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards; it holds no
	 * fields of its own.
	 */
	public static DBApi getInstance() {

		// 单例模式创建实例
		if (api == null) {
			api = new DBApi();
		}

		return api;
	}

	/* 清除过期清除缓存中的token */
	public void clearSpOverDue(Context context) {
		// Both checks are needed. With no expiry saved, readExPires gives 0 and isExpireVaild
		// calls that expired, because any clock time is past 0 ms. Without the isExpireEmpty
		// guard, a token saved without an expiry would be wiped.
		if (!isExpireEmpty(context) && isExpireVaild(context)) {
			clearTokenAndUid(context);
		}
	}

	/* 清除本地存储的token */
	public void clearTokenAndUid(Context context) {
		// Only the TOKEN entry changes. It becomes an empty string, which isValueEmpty(String)
		// reports as empty, so GameSdk.checkLogin and getTokenInfo then treat the user as logged
		// out.
		saveToken(context, "");
	}

	/* 没有保存expire的时间戳返回true */
	public boolean isExpireEmpty(Context context) {
		long expire = readExPires(context);
		// A stored timestamp of zero counts as no expiry at all.
		return isValueEmpty(expire);
	}

	/* 该expire的时间戳过期返回true */
	public boolean isExpireVaild(Context context) {
		long expire = readExPires(context);
		long currentTimeMillis = System.currentTimeMillis();
		// EXPIRES is kept in seconds and the clock is in milliseconds, hence the multiplication.
		// For example, expire 2000 becomes 2,000,000 ms, so a clock at 2,000,001 ms returns true
		// and one at 1,500,000 ms returns false.
		if (currentTimeMillis > expire * 1000) {
			return true;
		} else {
			return false;
		}
	}

	/* 登录请求地址或退出请求地址或者个人中心的请求地址为空返回true */
	public boolean isUrlEmpty(Context context) {
		String loginUrl = readLoginUrl(context);
		String exitUrl = readExitUrl(context);
		String gamehallUrl = readGameHallUrl(context);
		// One missing URL is enough to make this true. GameSdk.isInited relies on it, so the SDK
		// calls that check readiness fail until all three URL-group entries are saved.
		return isValueEmpty(loginUrl) || isValueEmpty(exitUrl)
				|| isValueEmpty(gamehallUrl);
	}

	/* 传入值为空,返回true */
	public boolean isValueEmpty(long value) {
		return value == 0;
	}

	/* 传入值为空,返回true */
	public boolean isValueEmpty(String token) {
		// Besides null and "", the four-letter text "null" also counts as empty.
		return TextUtils.isEmpty(token) || "null".equals(token);
	}

	public String readApkDownloadUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "ApkDownloadUrl");
	}

	public String readAppId(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "app_id");
	}

	public String readAppVersion(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "APPVERSION");
	}

	/* 读取cookies */
	public String readCookes(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "COOKES");
	}

	/**
	 * 获取浮动是否显示的状态
	 */
	public int readDisplayStatus(Context context) {
		return PrefsStore.getInstance().getInt(context, "SDK_PATH",
				"displayStatus");
	}

	public String readDownloadUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "DOWNLOAD_URL");
	}

	/* 读取expires的时间戳 */
	public long readExPires(Context context) {
		// Timestamp in seconds. isExpireEmpty and isExpireVaild read it, and
		// GameSdk.setOnInitListener checks it for zero.
		return PrefsStore.getInstance().getLong(context, "SDK_PATH", "EXPIRES");
	}

	/* 读取退出界面请求地址 */
	public String readExitUrl(Context context) {
		// Lives in the URL group, like LOGIN_URL, LOGINOUT_URL, PAY_URL and GAMEHALL_URL, not in
		// SDK_PATH; reading it from another group would miss it.
		return PrefsStore.getInstance().getString(context, "URL", "EXIT_URL");
	}

	public FloatMenuConfig readFloatMenuInfo(Context context) {
		String s = PrefsStore.getInstance().getString(context, "STATUS", "FLOAT_MENU_INFO");

		// When nothing is saved the result is null, not an empty object, so callers must check for
		// it. Text that is not valid JSON makes Gson throw JsonSyntaxException.
		if (!TextUtils.isEmpty(s)) {
			Gson gson = new Gson();
			return gson.fromJson(s, FloatMenuConfig.class);
		}
		return null;
	}

	public int readForce(Context context) {
		return PrefsStore.getInstance().getInt(context, "SDK_PATH", "FORCE");
	}

	/* 读取开发商的官网地址 */
	public String readGameHallUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "URL", "GAMEHALL_URL");
	}

	public String readGameHallVersion(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "GAMEHALL_VERSION");
	}

	public String readHtmlVersion(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "UPDATE_HTML_VERSION");
	}

	public String readInitUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "INIT_URL");
	}

	/* 读取中间层请求地址 */
	public String readLoginUrl(Context context) {
		// Checked by isUrlEmpty. GameSdk.setOnInitListener may write the built init URL under this
		// key.
		return PrefsStore.getInstance().getString(context, "URL", "LOGIN_URL");
	}

	public String readLoginoutUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "URL", "LOGINOUT_URL");
	}

	public String readMenuUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "MENU_URL");
	}

	/**
	 * 读取是否显示公告的状态
	 */
	public int readNoticeStatus(Context context) {
		return PrefsStore.getInstance().getInt(context, "SDK_PATH", "NoticeStatus");
	}

	public String readNoticeUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "NoticeUrl");
	}

	/* 读取充值界面请求地址 */
	public String readPayUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "URL", "PAY_URL");
	}

	public String readRemark(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "Remark");
	}

	public String readReportDataUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "ReportDataUrl");
	}

	/* 读取token */
	public String readToken(Context context) {
		// Read by GameSdk.checkLogin, getTokenInfo and logout; an empty or "null" value means no
		// user is logged in.
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "TOKEN");
	}

	public int readUpdateStatus(Context context) {
		return PrefsStore.getInstance().getInt(context, "SDK_PATH",
				"UpdateStatus");
	}

	public String readUrlParam(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "URLPARAM");
	}

	/**
	 * 读取更新版本号
	 */
	public String readVersion(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "UPDATE_VERSION");
	}

	/**
	 * 读取更新包的地址
	 */
	public String readZipDownloadUrl(Context context) {
		return PrefsStore.getInstance().getString(context, "SDK_PATH", "DOWNLOAD_ZIP_URL");
	}

	public void saveApkDownloadUrl(Context context, String apkDownloadUrl) {
		PrefsStore.getInstance()
				.putString(context, "SDK_PATH", "ApkDownloadUrl",
						apkDownloadUrl);
	}

	public void saveAppId(Context context, String appid) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "app_id", appid);
	}

	public void saveAppVersion(Context context, String appVersion) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "APPVERSION", appVersion);
	}

	/* 保存cookes */
	public void saveCookes(Context context, String cookes) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "COOKES", cookes);
	}

	/**
	 * @param context
	 * @param displayStatus 设置浮动是否显示的状态
	 */
	public void saveDisplayStatus(Context context, int displayStatus) {
		PrefsStore.getInstance()
				.putInt(context, "SDK_PATH", "displayStatus",
						displayStatus);
	}

	/**
	 * 保存更新包的下载地址
	 */
	public void saveDownloadUrl(Context context, String downloadUrl) {
		// DOWNLOAD_URL is a separate key from ApkDownloadUrl and DOWNLOAD_ZIP_URL, so each save
		// must be paired with its own read.
		PrefsStore.getInstance().putString(context, "SDK_PATH", "DOWNLOAD_URL", downloadUrl);
	}

	/* 保存expire的时间戳 */
	public void saveExPires(Context context, long expires) {
		// Pass seconds, because isExpireVaild multiplies by 1000 before comparing. Saving 0 makes
		// isExpireEmpty true, which stops clearSpOverDue from clearing the token.
		PrefsStore.getInstance().putLong(context, "SDK_PATH", "EXPIRES", expires);
	}

	/* 保存退出界面请求地址 */
	public void saveExitUrl(Context context, String exitUrl) {
		PrefsStore.getInstance().putString(context, "URL", "EXIT_URL", exitUrl);
	}

	public void saveFloatMenuInfo(Context context, String json) {
		// Saved as given, without parsing, in the STATUS group. readFloatMenuInfo later parses it
		// into FloatMenuConfig, so it must match that class's JSON form.
		PrefsStore.getInstance().putString(context, "STATUS", "FLOAT_MENU_INFO", json);
	}

	public void saveForce(Context context, int force) {
		PrefsStore.getInstance().putInt(context, "SDK_PATH", "FORCE", force);
	}

	/* 保存开发商的官网地址 */
	public void saveGameHallUrl(Context context, String gamehallUrl) {
		PrefsStore.getInstance().putString(context, "URL", "GAMEHALL_URL", gamehallUrl);
	}

	public void saveGameHallVersion(Context context, String gameHallVersion) {
		PrefsStore.getInstance()
				.putString(context, "SDK_PATH", "GAMEHALL_VERSION",
						gameHallVersion);
	}

	public void saveHtmlVersion(Context context, String htmlVersion) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "UPDATE_HTML_VERSION", htmlVersion);
	}

	public void saveInitUrl(Context context, String initUrl) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "INIT_URL", initUrl);
	}

	/* 保存中间层请求地址 */
	public void saveLoginUrl(Context context, String loginUrl) {
		PrefsStore.getInstance().putString(context, "URL", "LOGIN_URL", loginUrl);
	}

	public void saveLoginoutUrl(Context context, String loginoutUrl) {
		PrefsStore.getInstance().putString(context, "URL", "LOGINOUT_URL", loginoutUrl);
	}

	public void saveMenuUrl(Context context, String menuUrl) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "MENU_URL", menuUrl);
	}

	/**
	 * 存储是否显示公告
	 *
	 * @param context
	 * @param noticeStatus 是否显示公告的状态
	 */
	public void saveNoticeStatus(Context context, int noticeStatus) {
		PrefsStore.getInstance()
				.putInt(context, "SDK_PATH", "NoticeStatus",
						noticeStatus);
	}

	public void saveNoticeUrl(Context context, String noticeUrl) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "NoticeUrl", noticeUrl);
	}

	/* 保存充值界面请求地址 */
	public void savePayUrl(Context context, String payUrl) {
		PrefsStore.getInstance().putString(context, "URL", "PAY_URL", payUrl);
	}

	public void saveRemark(Context context, String remark) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "Remark", remark);
	}

	public void saveReportDataUrl(Context context, String reportdataUrl) {
		PrefsStore.getInstance()
				.putString(context, "SDK_PATH", "ReportDataUrl",
						reportdataUrl);
	}

	/* 保存token */
	public void saveToken(Context context, String token) {
		// clearTokenAndUid also writes this key, with an empty string.
		PrefsStore.getInstance().putString(context, "SDK_PATH", "TOKEN", token);
	}

	public void saveUpdateStatus(Context context, int updateStatus) {
		PrefsStore.getInstance()
				.putInt(context, "SDK_PATH", "UpdateStatus",
						updateStatus);
	}

	public void saveUrlParam(Context context, String urlParam) {
		PrefsStore.getInstance().putString(context, "SDK_PATH", "URLPARAM", urlParam);
	}

	public void saveVersion(Context context, String version) {
		// UPDATE_VERSION is separate from APPVERSION and UPDATE_HTML_VERSION.
		PrefsStore.getInstance().putString(context, "SDK_PATH", "UPDATE_VERSION", version);
	}

	public void saveZipDownloadUrl(Context context, String zipdownloadUrl) {
		PrefsStore.getInstance()
				.putString(context, "SDK_PATH", "DOWNLOAD_ZIP_URL",
						zipdownloadUrl);
	}
}
