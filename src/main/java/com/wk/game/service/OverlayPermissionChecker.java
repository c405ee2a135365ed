/*
 * Tells whether the app may draw overlay windows.
 */
package com.wk.game.service;

import android.os.Build;
import android.provider.Settings;

class OverlayPermissionChecker {
	final FloatWindowService service;

	OverlayPermissionChecker(FloatWindowService service) {
		this.service = service;
	}

	boolean check() {
		// Below API 23 there is no runtime overlay permission, so the check passes.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(service);
	}
}
