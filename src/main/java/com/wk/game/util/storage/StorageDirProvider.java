/*
 * Derives the path from the app's private files directory; no directory is created here.
 */
package com.wk.game.util.storage;

import android.content.Context;

/**
 * Where the H5 bundle lives (no trailing slash).
 */
public class StorageDirProvider {

	public static String getDir(Context context) {
		return context.getFilesDir().getPath() + "/wk_h5";
	}
}
