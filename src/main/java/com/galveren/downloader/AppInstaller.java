/*
 * Checks whether a package is installed, opens the system installer for a downloaded APK, and
 * starts an installed app. DownloadController chooses which of these to call from the state that
 * TaskStatusHelper resolves. Every method is static and uses the caller's Context.
 */
package com.galveren.downloader;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class AppInstaller {

    /**
     * If no file exists at path, nothing happens: no exception is thrown and no installer opens.
     */
    public static void installApk(Context context, String path) {
        File file = new File(path);

        if (file.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // The APK MIME type makes this view intent resolve to the package installer, and the
            // file is passed as a file Uri.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

            context.startActivity(intent);
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Both an empty name and the literal text "null" count as not installed, without asking
        // PackageManager.
        if (!TextUtils.isEmpty(packageName)) {
            if (!TextUtils.equals("null", packageName)) {
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);

                    return (packageInfo != null);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }

        return false;
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        context.startActivity(intent);
    }
}
