/*
 * Background thread that polls the remote side for a download's state while DownloadWorker.start
 * blocks on the transfer. While the state is TRANSON, each pass fetches the downloaded byte count,
 * writes it to the task, recomputes the speed about once a second and sends onRemove to the
 * owner's listeners. The thread ends on TRANSOVER, on NO_JOB once the worker has stopped, or on
 * any other or unmappable state, where it also asks the remote side to stop. It also ends when the
 * owner clears monitorRunning or sets stopped. Between polls it sleeps for
 * MiscUtil.nextRandomBase() milliseconds.
 */
package com.priviren.xcloud.util;

import android.text.TextUtils;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferState;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.DownloadFile;

import java.util.Iterator;

/**
 * 辅助进度监听类。
 */
final class ProgressMonitor extends Thread {
    private long lastTime = 0, lastSize = 0;
    final DownloadWorker owner;
    private DownloadFile task;
    /**
     * totalSize is re-read from the task on each pass; downloaded keeps the last parsed remote
     * count, so an empty reply reuses the previous value.
     */
    private long totalSize, downloaded;

    public ProgressMonitor(DownloadWorker requestRunnable, DownloadFile task) {
        super();
        this.owner = requestRunnable;
        this.task = task;
        totalSize = this.task.getDownloadFileSize();
    }

    @Override
    public final void run() {

        // Counts consecutive speed samples with no progress; the speed is set to 0 only on the
        // third one, so a short stall keeps the last speed shown.
        int throttle = 0; // 节流阀值

        lastTime = System.currentTimeMillis();
        lastSize = task.getDownloadedFileSize();

        owner.monitorRunning = true;
        // monitorRunning is cleared by stopMonitor and by this thread; stopped is set by the
        // worker once download returns.
        while (owner.monitorRunning && !owner.stopped) {

            totalSize = task.getDownloadFileSize();

            // The status call with 5 is turned into a TransferState here, while the call with 3
            // below is parsed as the downloaded byte count.
            TransferState state = TransferState.fromValue(task.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD ? CorrespondenceHelper.getShareTransmitStatus(
                    task.getDestDeviceKey(), task.getRemotePath(), task.getRetryCount(), 5)
                    : CorrespondenceHelper.getTransmitStatus(task.getRetryCount(), task.getRemotePath(), 5));
            if (state != null) {
                switch (state) {
                    case INITIALIZATION:
                        break;

                    case TRANSOVER:
                        task.setDownloadedFileSize(task.getDownloadFileSize());
                        owner.started = false;
                        owner.monitorRunning = false;

                        Logger.debugTagged("newifiJD", "监听线程停止");
                        return;

                    case TRANSON:

                        String remoteDownloaded;
                        if (task.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
                            remoteDownloaded = CorrespondenceHelper.getShareTransmitStatus(task.getDestDeviceKey(),
                                task.getRemotePath(), task.getRetryCount(), 3);
                        } else {
                            remoteDownloaded = CorrespondenceHelper.getTransmitStatus(task.getRetryCount(), task.getRemotePath(),
                                3);
                        }

                        if (!TextUtils.isEmpty(remoteDownloaded)) {
                            downloaded = Long.parseLong(remoteDownloaded);
                        }

                        final long now = System.currentTimeMillis();
                        boolean useRemote = true;

                        // For example, 300 ms after the last sample the byte count is still
                        // stored, but the speed, lastTime and lastSize stay unchanged.
                        if (now - lastTime >= 1000L) {
                            // 每隔1秒测算下速度，否则太精细，计算值反而不准确了
                            useRemote = true;
                        } else {
                            useRemote = false;
                        }

                        if (downloaded >= totalSize) {
                            Logger.debugTagged("newifiJD", task.getRemotePath() + "下载完成..............");
                        }

                        task.setDownloadedFileSize(downloaded);

                        if (useRemote) {
                            // MiscUtil.calculateSpeed works from the previous and current byte
                            // counts and the elapsed milliseconds; a result above the file size is
                            // capped to it.
                            long diff = MiscUtil.calculateSpeed(lastSize, downloaded, now - lastTime);

                            if (diff == 0) {
                                if (throttle >= 2) {
                                    task.setSpeed(0L);

                                    throttle = 0;
                                } else {
                                    throttle++;
                                }
                            } else {
                                if (diff > task.getDownloadFileSize()) {
                                    diff = task.getDownloadFileSize();
                                }

                                task.setSpeed(diff);
                                throttle = 0;
                            }

                            lastTime = now;
                            lastSize = downloaded;
                        }

                        synchronized (owner.listeners) {
                            try {
                                for (Iterator iterator = owner.listeners
                                        .iterator(); iterator.hasNext();) {
                                    ((ItemActionCallback) iterator.next()).onRemove(task);

                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            // This break leaves the synchronized block and the switch, so control
                            // reaches the sleep below instead of falling into the NO_JOB case.
                            break;
                        }

                    case NO_JOB:
                        // NO_JOB while the worker's download is still running is simply polled
                        // again; once stopped is set, it ends the thread.
                        if (!owner.stopped) {
                            break;
                        }

                        owner.started = false;
                        owner.monitorRunning = false;

                        Logger.debugTagged("newifiJD", "监听线程停止");

                        return;
                    default:
                        Logger.debugTagged("newifiJD", task.getFileName() + "文件下载失败，正在停止此任务");
                        // The remote transfer is stopped and the monitor ends without touching the
                        // task status, which start() sets from the download result.
                        if (task.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
                            CorrespondenceHelper.stopShareFileTransmission(task.getDestDeviceKey(), task.getRemotePath(),
                                task.getRetryCount());
                        } else {
                            CorrespondenceHelper.stopFileTransmission(task.getRemotePath(), task.getRetryCount());
                        }

                        owner.started = false;
                        owner.monitorRunning = false;
                        owner.started = false;
                        owner.monitorRunning = false;

                        Logger.debugTagged("newifiJD", "监听线程停止");

                        return;
                }

                try {
                    // An interrupt from stopMonitor only cuts the sleep short; the loop condition
                    // then finds monitorRunning false.
                    Thread.sleep(MiscUtil.nextRandomBase());
                } catch (InterruptedException ex) {
                }
            } else {
                // A state that fromValue cannot map gives null; unless the worker has already
                // stopped, this also stops the remote transfer before the loop is left.
                if (!owner.stopped) {
                    Logger.debugTagged("newifiJD", task.getFileName() + "文件下载失败，正在停止此任务");
                    if (task.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
                        CorrespondenceHelper.stopShareFileTransmission(task.getDestDeviceKey(), task.getRemotePath(), task
                            .getRetryCount());
                    } else {
                        CorrespondenceHelper.stopFileTransmission(task.getRemotePath(), task.getRetryCount());
                    }
                    owner.started = false;
                    owner.monitorRunning = false;
                }
                break;
            }
        }
        // 任务暂停或者停止时停止监听线程
        owner.started = false;
        owner.monitorRunning = false;

        Logger.debugTagged("newifiJD", "监听线程停止");
    }
}
