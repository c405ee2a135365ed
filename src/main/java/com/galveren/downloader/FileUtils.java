/*
 * Static file helpers for the downloader: make sure a folder exists, and test for a plain file.
 */
package com.galveren.downloader;

import java.io.File;

public final class FileUtils {

    /**
     * 创建文件夹
     */
    public static void ensureDirExists(String folderPath) {
        File file = new File(folderPath);

        // mkdirs also creates each missing parent, so the app folder and its Download folder can
        // both appear in one call.
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    public static boolean isFileExists(String rootPath, String subPath) {
        File file = new File(rootPath, subPath);

        // A directory with the same name counts as absent, so only a real file returns true.
        if (file.exists() && !file.isDirectory()) {
            return true;
        } else {
            return false;
        }
    }
}
