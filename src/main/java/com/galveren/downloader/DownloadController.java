/*
 * Turns a tap on a task into its next step: launch the installed app, install the finished APK,
 * pause a running download, or start a new one. Each step is reported through an optional
 * DownloadCallback. Byte counts come from the live FileDownloader task when the running list holds
 * one, and otherwise from FileDownloader's stored progress for the same id. Every download uses
 * the single TaskDownloadListener, which posts task updates as events.
 */
package com.galveren.downloader;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloader;
import com.galveren.utils.ToastUtils;

public class DownloadController {

    private static DownloadController instance;
    private static Context appContext;

    /**
     * Optional; every use below checks it for null first.
     */
    private DownloadCallback callback;

    private DownloadController() {
    }

    /**
     * The id is derived from the url and the download path, so the same TaskInfo always maps to
     * the same FileDownloader task. A running task reports its live count, and any other task
     * reports the stored so-far value for that id.
     */
    public static long getDownloadedBytes(TaskInfo taskInfo) {
        int id = taskInfo.getFileDownloadId();
        BaseDownloadTask.IRunningTask runningTask = FileDownloadList.getImpl().get(id);

        return (runningTask != null) ? runningTask.getOrigin().getSmallFileSoFarBytes()
                : FileDownloader.getImpl().getSoFar(taskInfo.getFileDownloadId());
    }

    public static DownloadController getInstance() {
        if (instance == null) {
            // Taking the class lock and then checking for null a second time stops two threads
            // from each creating an instance.
            synchronized (DownloadController.class) {
                // Double Checked Locking
                if (instance == null) {
                    instance = new DownloadController();
                }
            }
        }

        return instance;
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Works like getDownloadedBytes: the live total for a running task, otherwise the stored total
     * for the id.
     */
    public static long getTotalBytes(TaskInfo taskInfo) {
        int id = taskInfo.getFileDownloadId();
        BaseDownloadTask.IRunningTask runningTask = FileDownloadList.getImpl().get(id);
        return (runningTask != null) ? runningTask.getOrigin().getSmallFileTotalBytes()
                : FileDownloader.getImpl().getTotal(taskInfo.getFileDownloadId());
    }

    /**
     * The state is resolved fresh on every call. A 6 launches the app and a 5 opens the installer.
     * A 1 or 2 pauses the download. Anything else, such as 3, 4 or 7, starts the download.
     */
    public void handleTaskAction(Context context, TaskInfo taskInfo) {
        final int taskState = TaskStatusHelper.resolveTaskState(context, taskInfo);

        if (taskState == 6) {
            AppInstaller.launchApp(context, taskInfo.getAppPackage());

            if (callback != null) {
                callback.onLaunched();
            }
        } else if (taskState == 5) {
            // Builds the path from the same file name that getDownloadPath uses, so it points at
            // the file the download wrote.
            AppInstaller.installApk(context, PathUtils.getFilePath(taskInfo.getAppNameInPath()));

            if (callback != null) {
                callback.onInstallStarted();
            }
        } else if (taskState == 2 || taskState == 1) {
            FileDownloader.getImpl().pause(taskInfo.getFileDownloadId());

            if (callback != null) {
                callback.onPaused();
            }
        } else {
            // Without a network, a toast asks the user to check the network settings, and
            // onStarted is not fired.
            if (!NetworkUtils.isNetworkAvailable()) {
               ToastUtils.showToast("网络异常，请查看网络设置");
                return;
            }

            startDownload(taskInfo);

            if (callback != null) {
                callback.onStarted();
            }
        }
    }

    /**
     * Progress callbacks for each download are capped at 10000 in total and come at least one
     * second apart.
     */
    public void startDownload(TaskInfo taskInfo) {
        FileDownloader.getImpl().create(taskInfo.getAppDownloadUrl())
                .setPath(taskInfo.getDownloadPath())
                .setListener(TaskDownloadListener.getInstance())
                .setCallbackProgressTimes(10 * 1000)
                .setCallbackProgressMinInterval(1 * 1000)
                .start();
    }

    public interface DownloadCallback {
        void onPaused();
        void onStarted();
        void onLaunched();
        void onInstallStarted();
    }
}
