/*
 * Describes one downloadable game and derives what the downloader needs from it: the APK file
 * name, the full save path and the FileDownloader id. The id is built from the download url and
 * the save path, so it changes whenever the name, the url or the StorageSettings choice changes.
 * Every field defaults to an empty string rather than null.
 */
package com.galveren.downloader;

import android.text.TextUtils;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

public class TaskInfo {

    private String game_id = "";
    private String app_package = "";
    private String game_size = "";
    private String game_name = "";
    private String upload_num = "";
    private String pic_url = "";
    private String upload_url = "";
    private String type = "";
    private String game_intro = "";

    public String getAppDownloadUrl() {
        // Returns the same field as getUploadUrl.
        return this.upload_url;
    }

    /**
     * Example: a game named "Foo/Bar" becomes "Foo_Bar.apk". An empty name falls back to a name
     * FileDownloader generates from the url, which then gets ".apk" added if it lacks it.
     */
    public String getAppNameInPath() {
        String appName = getGameName();

        if (TextUtils.isEmpty(appName)) {
            appName = FileDownloadUtils.generateFileName(getAppDownloadUrl());
        }

        // A slash would split the name into folders under the download directory, so both kinds of
        // slash become underscores.
        appName = appName.replace('/', '_').replace('\\', '_');

        // The check is case-sensitive, so "Game.APK" becomes "Game.APK.apk".
        if (!appName.endsWith(".apk")) {
            appName += ".apk";
        }

        return appName;
    }

    public String getAppPackage() {
        return this.app_package;
    }

    public String getDownloadPath() {
        return PathUtils.getFilePath(getAppNameInPath());
    }

    /**
     * Recomputed on every call. TaskStatusHelper and DownloadController depend on it matching the
     * id FileDownloader gave the task when startDownload created it from the same url and path.
     */
    public int getFileDownloadId() {
        return FileDownloadUtils.generateId(getAppDownloadUrl(), getDownloadPath());
    }

    public String getGameId() {
        return this.game_id;
    }

    public String getGameIntro() {
        return this.game_intro;
    }

    public String getGameName() {
        return this.game_name;
    }

    public String getGameSize() {
        return this.game_size;
    }

    public String getPicUrl() {
        return this.pic_url;
    }

    public String getType() {
        return this.type;
    }

    public String getUploadNum() {
        return this.upload_num;
    }

    public String getUploadUrl() {
        return this.upload_url;
    }

    @Override
    public String toString() {
        return "TaskInfo{" +
                "game_id='" + game_id + '\'' +
                ", pic_url='" + pic_url + '\'' +
                ", game_name='" + game_name + '\'' +
                ", app_package='" + app_package + '\'' +
                ", game_size='" + game_size + '\'' +
                ", type='" + type + '\'' +
                ", upload_url='" + upload_url + '\'' +
                ", upload_num='" + upload_num + '\'' +
                ", game_intro='" + game_intro + '\'' +
                '}';
    }
}
