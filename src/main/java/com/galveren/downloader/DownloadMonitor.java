/*
 * Implements FileDownloader's monitor hooks and logs a task's status when it starts and when it is
 * over; the request and begin hooks do nothing. getInstance depends on the holder class loading
 * only on first access, which creates the instance lazily and thread-safely without a lock.
 */
package com.galveren.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadMonitor;
import com.galveren.log.LogHelper;

public class DownloadMonitor implements FileDownloadMonitor.IMonitor {

    public static DownloadMonitor getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public void onRequestStart(int count, boolean serial, FileDownloadListener listener) {

    }

    @Override
    public void onRequestStart(BaseDownloadTask task) {

    }

    @Override
    public void onTaskBegin(BaseDownloadTask task) {

    }

    @Override
    public void onTaskOver(BaseDownloadTask task) {
        LogHelper.debug(task.getStatus());
    }

    @Override
    public void onTaskStarted(BaseDownloadTask task) {
        LogHelper.debug(task.getStatus());
    }

    private static final class InstanceHolder {
        private static final DownloadMonitor instance = new DownloadMonitor();
    }
}
