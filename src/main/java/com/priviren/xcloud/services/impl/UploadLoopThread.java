/*
 * Drives the upload queue. While TransferTaskManager.running holds, it checks the network, waits
 * for a free worker slot, takes the next task and starts a TransferTaskThread for it. It ends when
 * the network is lost, when the Wi-Fi-only setting blocks a non-Wi-Fi network, or when both the
 * queue and the workers are empty. Its only state is the shared static fields of
 * TransferTaskManager.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.callback.TransferType;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.util.UploadTask;

/**
 * 上传循环线程
 */
final class UploadLoopThread extends Thread {
    final TransferTaskManager manager;

    UploadLoopThread(TransferTaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        while (TransferTaskManager.running) {
            if (TransferTaskManager.config.isConnected()) {
                // While connected, the concurrency limit comes from AppConfig.maxUploadRetries;
                // otherwise it falls to 1.
                TransferTaskManager.maxConcurrent = AppConfig.maxUploadRetries;
            } else {
                TransferTaskManager.maxConcurrent = 1;
            }
            // An unknown network type is refreshed before the checks below read it.
            if (TransferTaskManager.config.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
                TransferTaskManager.config.updateNetworkType(manager.context);
            }
            // 网络类型断开连接时，终止任务
            if (!TransferTaskManager.config.isConnected()) {
                manager.stop();
                break;
            }
            // 非wifi网络且仅WiFi开关打开时，终止任务
            if (TransferTaskManager.config.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI
                    && TransferTaskManager.config.isSettingEnabled()) {
                Logger.debugTagged("newifiJD", "不满足上传任务的条件，退出任务");
                // When a task is still pending, the session's refresh callbacks are notified
                // before the loop stops.
                if(TransferTaskManager.nextTask() !=  null){
                    AppSession session = TransferTaskManager.config;
                    TransferType transferType = TransferType.TYPE_UPLOAD;
                    session.notifyRefreshCallbacks();

                }
                manager.stop();
                break;
            }
            // 设置线程优先级
            if (SystemUtils.isAppInForeground(manager.context)) {
                setPriority(MIN_PRIORITY);
            } else {
                setPriority(MAX_PRIORITY);
            }
            // 并发任务数已满，阻塞等待
            if (TransferTaskManager.workers.size() >= TransferTaskManager.maxConcurrent) {
                do {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while ((TransferTaskManager.workers.size() >= TransferTaskManager.maxConcurrent)
                        && TransferTaskManager.running);
            }
            UploadFile task = TransferTaskManager.nextTask();
            if (task != null && TransferTaskManager.running) {
                // 即时拍照任务或独占任务执行中时等待
                while (TransferTaskManager.hasRunningTaskOfType(TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO)
                        || TransferTaskManager.hasTypedWorker()) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (TransferTaskManager.running) {
                    // An instant photo task first stops the running workers, passing false to
                    // stopWorkers.
                    if (task.getTaskType() == TaskType.TASK_TYPE_INSTANT_TAKE_PHOTO) {
                        TransferTaskManager.stopWorkers(false);
                    }
                    // A task that already has a worker is skipped. The 100 ms pause gives the new
                    // thread time to call addWorker, so the next size check counts it.
                    if (!TransferTaskManager.hasWorkerFor(task.getLocalPath())) {
                        UploadTask uploadTask = new UploadTask(manager.context, task, TransferTaskManager.listeners);
                        TransferTaskThread thread = new TransferTaskThread(manager, uploadTask);
                        thread.start();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // continue skips the end-of-queue checks, so the loop returns to the network
                // checks after each start.
                continue;
            }
            // 当前任务队列不为空，继续执行线程
            if (!TransferTaskManager.workers.isEmpty()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            Logger.debugTagged("newifiJD", "所有任务完成,停止上传");
            // Before ending, the loop starts TransferTaskManager2's transmission service if that
            // manager has pending work.
            if (TransferTaskManager2.hasPendingTask()) {
                TransferTaskManager2.startTransmissionService(manager.context);
            }
            break;
        }
        // Runs whenever the loop ends, whether by break or because running became false.
        TransferTaskManager.resetUploadThread();
        Logger.debugTagged("newifiJD", "上传线程结束，线程池中还有" + TransferTaskManager.workers.size() + "个任务");
    }
}
