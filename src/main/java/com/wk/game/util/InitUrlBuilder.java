/*
 * Turns a GameInitConfig into the init request URL by appending one encoded query parameter per
 * config field.
 */
package com.wk.game.util;

import com.wk.game.api.GameInitConfig;

/**
 * Builds the init URL from the config.
 */
public class InitUrlBuilder {
	private static final String INIT_URL = "https://www.channel-api.example/api.php?m=sdk&a=init";
	private final GameInitConfig config;

	public InitUrlBuilder(GameInitConfig config) {
		this.config = config;
	}

	public String build() {
		// The base URL already carries a query, so each add starts with "&", e.g. appid 1001 gives
		// ...&a=init&appid=1001.
		StringBuilder sb = new StringBuilder(INIT_URL);
		UrlUtils.add(sb, "appid", config.getAppid());
		UrlUtils.add(sb, "cid", config.getCid());
		UrlUtils.add(sb, "sdk_version", config.getSdkVersion());
		UrlUtils.add(sb, "app_version", config.getAppCode());
		UrlUtils.add(sb, "package", config.getAppPackageName());
		UrlUtils.add(sb, "device_id", config.getDeviceId());
		UrlUtils.add(sb, "android_id", config.getmAndroidId());
		UrlUtils.add(sb, "device_name", config.getDeviceName());
		UrlUtils.add(sb, "os_name", config.getSystemName());
		// Numeric fields go through String.valueOf before encoding; null string fields become
		// empty values, e.g. "cid=".
		UrlUtils.add(sb, "os_version", String.valueOf(config.getSystemVersion()));
		UrlUtils.add(sb, "network", config.getNetworkType());
		UrlUtils.add(sb, "width", String.valueOf(config.getDeviceWidth()));
		UrlUtils.add(sb, "height", String.valueOf(config.getDeviceHeight()));
		return sb.toString();
	}
}
