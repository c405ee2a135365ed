/*
 * Returns true only when the given runtime permission is currently granted for that Context, using
 * the support-library ContextCompat check.
 */
package com.galveren.downloader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionRequest {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
