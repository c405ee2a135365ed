/*
 * Publishes download task updates on the default EventBus; subscribers receive the
 * BaseDownloadTask object itself.
 */
package com.galveren.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;

public class TaskEvents extends EventPoster {

    public static void postTask(BaseDownloadTask task) {
        postEvent(task);
    }
}
