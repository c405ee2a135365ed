/*
 * Builds the folder and file paths that downloads are saved to, creating folders along the way.
 * Files go straight into the external storage root, or into a Download folder inside a Silas
 * folder there when StorageSettings asks for a subdirectory.
 */
package com.galveren.downloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PathUtils {

    private static Context appContext;

    public static String getExternalRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getExternalRootFor(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getFilePath(String fineName) {
        return getFilePathWithTemp(fineName, false);
    }

    /**
     * Example: "game.apk" gives "<download dir>game.apk", or "<download dir>game.apk.temp" when
     * hasTemp is true.
     */
    public static String getFilePathWithTemp(String fineName, boolean hasTemp) {
        String fileName = fineName;

        if (hasTemp) {
            fileName = fineName + ".temp";
        }

        return getDownloadDir() + fileName;
    }

    public static String getAppDir() {
        String root = getExternalRoot() + "Silas" + File.separator;
        FileUtils.ensureDirExists(root);
        return root;
    }

    public static String getDownloadDir() {
        String downloadDir;

        // The setting is read on every call, so the next path built follows a change. Because
        // TaskInfo's download id depends on this path, switching the setting also changes the id
        // computed for every task.
        if (!StorageSettings.getInstance().isUseSubDir()) {
            downloadDir = getExternalRootFor(appContext);
        } else {
            downloadDir = getAppDir() + "Download" + File.separator;
        }

        // The folder is ensured on every call, so callers can write to the returned path directly.
        FileUtils.ensureDirExists(downloadDir);
        return downloadDir;
    }
}
