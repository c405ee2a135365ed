/*
 * Sets the decor view flags once; sticky immersive lets a swipe show the bars briefly before they
 * hide again.
 */
package com.wk.game.util;

import android.app.Activity;
import android.view.View;

/**
 * Makes the init screen immersive: the navigation bar is hidden too while it shows.
 */
public class InitHelper {

	public static void init(Activity activity) {
		activity.getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
	}
}
