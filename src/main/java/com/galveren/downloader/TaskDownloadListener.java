/*
 * Receives FileDownloader callbacks for every download that DownloadController starts and forwards
 * each task to EventBus through TaskEvents. The UI learns about state changes by subscribing to
 * BaseDownloadTask events, not by holding this listener. Errors and duplicate starts also show a
 * toast. One shared instance serves every task, so it keeps no per-task state.
 */
package com.galveren.downloader;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.galveren.log.LogHelper;
import com.galveren.utils.ToastUtils;

import java.math.BigDecimal;

public class TaskDownloadListener extends FileDownloadListener {

    private static TaskDownloadListener instance;

    public static TaskDownloadListener getInstance() {
        if (instance == null) {
            synchronized (TaskDownloadListener.class) {
                // Checking again inside the lock means only one listener is created.
                instance = instance == null ? new TaskDownloadListener() : instance;
            }
        }

        return instance;
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        LogHelper.error(task.getStatus());
        TaskEvents.postTask(task);
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable throwable) {
        LogHelper.error(throwable.toString());
        TaskEvents.postTask(task);
        // The toast puts the task's tag before the text saying the download was interrupted.
        ToastUtils.showToast(task.getTag()+"下载中断");
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogHelper.error(soFarBytes);
        TaskEvents.postTask(task);
    }

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        LogHelper.error(soFarBytes+"");
        TaskEvents.postTask(task);
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Logs the percentage rounded half-up to two places. Example: 1000 of 3000 bytes gives
        // 33.333…, which is logged as 33.33.
        LogHelper.error(new BigDecimal(soFarBytes * 1.0 / totalBytes * 100).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue());
        TaskEvents.postTask(task);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
        LogHelper.error(task.toString());
        TaskEvents.postTask(task);
        // FileDownloader calls warn when the same task is already pending or running, and the
        // toast tells the user it is already in the download queue.
        ToastUtils.showToast("已在下载队列中");
    }
}
