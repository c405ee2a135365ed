/*
 * Works out one integer state for a task, checking in this order: installed app (6), finished APK
 * on disk (5), the state of a live FileDownloader task, then stored progress. DownloadController
 * switches on these same numbers, so changing a value means changing both classes.
 */
package com.galveren.downloader;

import android.content.Context;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.model.FileDownloadStatus;

public class TaskStatusHelper {

    /**
     * pending maps to 1, error to 4, paused to 3 and completed to 5. Every other status, such as
     * progress or a started or connected status, keeps the default of 2, which DownloadController
     * pauses just as it pauses pending.
     */
    public static int mapDownloadStatus(int downloadStatus) {
        int taskState = 2;

        switch (downloadStatus) {
            case FileDownloadStatus.pending:
                taskState = 1;
                break;
            case FileDownloadStatus.error:
                taskState = 4;
                break;
            case FileDownloadStatus.paused:
                taskState = 3;
                break;
            case FileDownloadStatus.completed:
                taskState = 5;
                break;
        }

        return taskState;
    }

    // 6: app installed, 5: apk already downloaded, otherwise the download state
    public static int resolveTaskState(Context context, TaskInfo taskInfo) {
        if (AppInstaller.isAppInstalled(context, taskInfo.getAppPackage())) {
            return 6;
        }

        // Only the file's existence is checked, not its size.
        if (FileUtils.isFileExists(PathUtils.getDownloadDir(), taskInfo.getAppNameInPath())) {
            return 5;
        }


        return resolveRunningState(taskInfo);
    }

    private static int resolveRunningState(TaskInfo taskInfo) {
        int id = taskInfo.getFileDownloadId();
        BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(id);

        if (task != null) {
            return mapDownloadStatus(task.getOrigin().getStatus());
        }

        // When the task is not in the running list, any stored progress gives 3 and none gives 7.
        // handleTaskAction starts the download in both cases.
        if (DownloadController.getDownloadedBytes(taskInfo) != 0) {
            return 3;
        } else {
            return 7;
        }
    }
}
