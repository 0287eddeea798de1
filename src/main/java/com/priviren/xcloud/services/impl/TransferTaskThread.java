/*
 * Runs one UploadTask on its own thread, retrying network failures, then records the outcome in
 * the shared state of TransferTaskManager. It registers itself as the worker for the task's local
 * path before uploading and unregisters in the finally block, so UploadLoopThread's worker count
 * and duplicate check stay current. On success it moves the task out of the queues. On failure it
 * counts the failed run, may mark the task as not to be retried, and asks ConnectionKeeper to
 * check the connection. Listeners then learn the result and, unless the session is a guest, the
 * task is saved.
 */
package com.priviren.xcloud.services.impl;

import java.util.Date;
import java.util.List;

import com.priviren.xcloud.callback.StateCallback;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.util.UploadTask;

/**
 * 上传任务线程
 * 上传队列中每个待上传的文件放到此线程中进行上传
 */
final class TransferTaskThread extends Thread {
    final TransferTaskManager manager;

    /**
     * Attempts allowed per run for network errors; the loop below stops once retryCount reaches
     * this value.
     */
    private int maxRetries;
    private int retryCount;
    private UploadTask task;

    public TransferTaskThread(TransferTaskManager manager, UploadTask uploadTask) {
        this.maxRetries = 3;
        this.retryCount = 0;
        this.manager = manager;
        this.task = uploadTask;
    }

    public UploadTask getTask() {
        return task;
    }

    @Override
    public void run() {
        // A task that another worker already runs does nothing here and never registers as a
        // worker.
        boolean registered;
        // Check and add happen under one lock on the class, so two threads started for the same
        // path cannot both pass the check.
        synchronized (TransferTaskManager.class) {
            registered = !TransferTaskManager.hasWorkerFor(task.getTask().getLocalPath());
            if (registered) {
                TransferTaskManager.addWorker(this);
            }
        }
        if (registered) {
            // 设置优先级
            if (SystemUtils.isAppInForeground(manager.context)) {
                setPriority(MIN_PRIORITY);
            } else {
                setPriority(MAX_PRIORITY);
            }
            Logger.debugTagged("newifiJD", "开始任务" + task.getTask());
            try {
                do {
                    long startTime = System.currentTimeMillis();
                    task.start();
                    task.getTask().setLastUpdateTime(new Date());
                    // 上传成功，判断是否是瞬间完成的
                    if (task.isSuccess()) {
                        long endTime = System.currentTimeMillis();
                        // A success reported less than 1000 ms after start, for a task not yet
                        // marked completed, is first shown as fully uploaded and transmitting. The
                        // task is then held one second before the SUCCESS status is set.
                        if (!task.getTask().isCompleted() && endTime - startTime < 1000) {
                            task.getTask().setUploaded(task.getTask().getFileSize());
                            task.getTask().setStatus(TransferProgress.TRANSMITING);
                            synchronized (TransferTaskManager.listeners) {
                                try {
                                    for (Object listener : TransferTaskManager.listeners) {
                                        task.getTask();
                                        task.getTask().getFileSize();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // 瞬间完成时稍作停留再标记成功
                            try {
                                Thread.sleep(1000);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        task.getTask().setUploaded(0);
                        task.getTask().setStatus(TransferProgress.SUCCESS);
                        // Synchronization tasks leave syncTasks and go to the deferred list. Other
                        // tasks leave the queue and are kept as finished unless they are paused.
                        if (TaskType.isSynchronizationType(task.getTask().getTaskType())) {
                            TransferTaskManager.syncTasks.remove(task.getTask());
                            TransferTaskManager.addDeferredTask(task.getTask());
                        } else {
                            TransferTaskManager.removeTask(task.getTask(), false);
                            if (!task.getTask().isPaused()) {
                                TransferTaskManager.saveFinishedTask(task.getTask());
                            }
                        }
                        break;
                    }
                    // 失败，且如果是失败原因是网络原因,再次执行该任务
                    if (task.getStatus() == TransferProgress.FAILED_NET_ERROR) {
                        // Worked example with maxRetries 3: the first attempt fails, retryCount
                        // becomes 1 and the thread waits 1 s; the second fails, giving 2 and
                        // another wait; the third fails, giving 3, and the loop ends. A run
                        // therefore makes at most three attempts, and a lost connection ends the
                        // loop after the first failure.
                        retryCount++;
                        if (TransferTaskManager.config.isConnected() && retryCount < maxRetries) {
                            Logger.debug("文件传输失败，准备重试：" + task.getTask().getLocalPath() + ",retryTimes:" + retryCount);
                            Thread.sleep(1000);
                        }
                    }
                } while (TransferTaskManager.config.isConnected() && task.getStatus() == TransferProgress.FAILED_NET_ERROR && retryCount < maxRetries);
                // Reached after success by the break or after the last failed attempt; only the
                // failure path below changes retry state.
                if (!task.isSuccess()) {
                    task.getTask().setUploaded(0);
                    // The task's own counter rises by one per run ending in a network error, not
                    // per attempt. With getMaxConcurrentTasks 5, the fifth such run ends automatic
                    // retries.
                    int retries = task.getTask().getRetryCount();
                    if (task.getStatus() == TransferProgress.FAILED_NET_ERROR) {
                        retries++;
                        task.getTask().setRetryCount(retries);
                    }
                    if (retries >= task.getTask().getMaxConcurrentTasks()) {
                        Logger.debugTagged("newifiJD", "上传任务" + task.getTask().getFileName() + "失败次数达到最大限制，不再自动重传");
                        task.getTask().setStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
                    }
                    if (task.getTask().getStatus() != TransferProgress.SUCCESS) {
                        Logger.debugTagged("newifiJD", "传输失败，强制检测心跳");
                        ConnectionKeeper.startNetService(manager.context);
                    }
                    // A synchronization task that will not be retried is dropped from syncTasks,
                    // and a paused task in that state leaves waitingTasks, so neither is picked
                    // again.
                    if (task.getTask().getStatus() == TransferProgress.FAILED_NOT_TRANSFER_AGAIN && TaskType.isSynchronizationType(task.getTask().getTaskType())) {
                        TransferTaskManager.syncTasks.remove(task.getTask());
                    }
                    if (task.getTask().isPaused()
                            && task.getTask().getStatus() == TransferProgress.FAILED_NOT_TRANSFER_AGAIN) {
                        TransferTaskManager.waitingTasks.remove(task.getTask());
                    }
                }
                // Listeners are walked under their own lock. A success calls onDone, and a failure
                // hands the task to onReady.
                synchronized (TransferTaskManager.listeners) {
                    if (task.isSuccess()) {
                        for (StateCallback l : (List<StateCallback>) TransferTaskManager.listeners) {
                            task.getTask();
                            l.onDone();
                        }
                    } else {
                        for (StateCallback l : (List<StateCallback>) TransferTaskManager.listeners) {
                            l.onReady(task.getTask());
                        }
                    }
                }
                // Guest sessions skip saving the task's final state to the database.
                if (!TransferTaskManager.config.isGuest()) {
                    TransferTaskManager.taskDatabase.updateTaskLocked(task.getTask());
                }
                Logger.debugTagged("newifiJD", (task.getTask()) + "任务完成，结果：" + task.isSuccess());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                TransferTaskManager.removeWorker(this);
            }
        }
    }
}
