/*
 * Holds, in memory only, the choice of whether downloads go into the app's own subfolder. It
 * starts as false, and PathUtils reads it each time it builds a download path.
 */
package com.galveren.downloader;

public class StorageSettings {

    private static StorageSettings instance;

    private boolean useSubDir;

    private StorageSettings() {

    }

    public static StorageSettings getInstance() {
        if (instance == null) {
            synchronized (StorageSettings.class) {
                // Checking again inside the lock means only one instance is ever created.
                instance = instance == null ? new StorageSettings() : instance;
            }
        }

        return instance;
    }

    public void setUseSubDir(boolean useSubDir) {
        this.useSubDir = useSubDir;
    }

    public boolean isUseSubDir() {
        return useSubDir;
    }
}
