package com.wk.game.util;

import android.app.Activity;

import com.wk.game.api.GameSdk;

/**
 * Applies the orientation the game set on its GameInitConfig to the init screen.
 */
public class InitHelper {

	public static void init(Activity activity) {
		if (GameSdk.getConfig() != null) {
			activity.setRequestedOrientation(GameSdk.getConfig().getOrientation());
		}
	}
}
