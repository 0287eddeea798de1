/*
 * Keeps process-wide download queues in static state: ordinary pending tasks, shared-cloud tasks,
 * a waiting list and finished tasks. Key maps are used for duplicate checks, and two DAOs persist
 * the tasks. initFromDatabase lazily rebuilds the DAOs and refills any empty list from storage,
 * and the submit, pause, resume and queue-clearing paths call it first. Submissions pass through
 * enqueueTask, which validates a task, fills in defaults and adds it at the head or tail of a
 * list, after which the transmission service is started by intent. Worker threads register here,
 * are found by remote path or task type, and are stopped with a bounded join.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.callback.TagListener;
import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.TaskResult;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.database.DownloadDao;
import com.priviren.xcloud.database.ShareDownloadDao;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.util.DownloadWorker;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class TransferTaskManager2 {

    /**
     * Lazily filled by statusOrdinals(). It maps a TransferProgress ordinal to the case number
     * used by this class's switches, and 0 selects the default branch.
     */
    private static int[] statusOrdinalMap;
    /**
     * Persists ordinary tasks. Code reads this field at each use because initFromDatabase may
     * replace it with a new DownloadDao.
     */
    static DownloadDao dbHelper;
    /**
     * Persists share-download tasks, with rows keyed by the logged-in user name. Like dbHelper, it
     * can be replaced by initFromDatabase.
     */
    private static ShareDownloadDao cloudHelper;
    /**
     * Set by startWorker and cleared by stopWorker and releaseWorkers. It is volatile so a clear
     * made on one thread is visible to other threads without locking.
     */
    static volatile boolean running;
    /**
     * Lazily filled by categoryOrdinals(); it maps a FileCategory ordinal to the case number used
     * in enqueueTask's directory switch.
     */
    private static int[] categoryOrdinalMap;

    /**
     * Session singleton that supplies login, guest and connectivity state, the user name and the
     * last login device key. Share keys and DAO calls depend on its state at the moment of each
     * call.
     */
    static final AppSession app = AppSession.getInstance();

    // 下载中但未完成的任务
    private static List<DownloadFile> pendingList = new ArrayList<>();
    /**
     * Share-download tasks. Each one has a shareKeys entry built from the current user name
     * followed by its remote path.
     */
    private static List<DownloadFile> sharePendingList = new ArrayList<>();
    /**
     * Scanned last by nextTaskOfType and searched by enqueueTask's duplicate check. Its entries
     * are tracked in pendingKeys rather than in a map of their own.
     */
    private static List<DownloadFile> waitingList = new ArrayList<>();
    // 已完成的下载任务
    private static List<DownloadFile> finishedList = new ArrayList<>();

    // 记录所有下载的文件 的 文件远程路径
    private static ConcurrentHashMap<String, String> pendingKeys = new ConcurrentHashMap<>();
    /**
     * Key example: user name "u" and path "/docs/a.txt" give "u/docs/a.txt", so the same path
     * queued under another user name does not count as a duplicate.
     */
    private static ConcurrentHashMap<String, String> shareKeys = new ConcurrentHashMap<>();
    /**
     * Lets addFinishedTask detect that the same remote path has finished before, so the older
     * finished entry is replaced rather than duplicated.
     */
    private static ConcurrentHashMap<String, String> finishedKeys = new ConcurrentHashMap<>();

    // 工作线程
    static List<TransferThread> workers = new ArrayList<>();

    // 最大任务数
    static int maxTransfers = AppConfig.maxDownloadRetries;

    /**
     * One-shot flags for the two notifyNetworkChange warnings. The constructor resets both to
     * false. Until an instance exists, onlineNotified starts true, so only the first warning can
     * be posted.
     */
    private static boolean offlineNotified = false;
    private static boolean onlineNotified = true;

    /**
     * Only its nullness is checked here: when it is non-null, submissions from a foreground
     * Activity post an ActivityTask on the UI thread.
     */
    static TagListener listener = null;

    /**
     * True only while submitTasks runs. It is volatile so readers on other threads see the change.
     */
    private static volatile boolean batchRunning = false;
    /**
     * Reusable copy buffers refilled by snapshotPending and snapshotShare. They hold the same
     * elements as the live lists but are separate list objects.
     */
    private static ArrayList<DownloadFile> pendingSnapshot = new ArrayList<>();
    private static ArrayList<DownloadFile> shareSnapshot = new ArrayList<>();
    private static ArrayList<DownloadFile> spareList = new ArrayList<>();
    /**
     * Refreshed only by clearAll, where it receives the contents of the just-cleared finishedList.
     */
    private static ArrayList<DownloadFile> finishedSnapshot = new ArrayList<>();

    /**
     * Each task that pauseAll marks as paused is passed to every listener's onSelect. addListener
     * and removeListener guard this list with the class lock and reject duplicates.
     */
    static List<ItemActionCallback> listeners = new ArrayList<>();
    private static List notifyList = new ArrayList();

    /**
     * The single manager thread owned by this instance. startWorker replaces it only when it is
     * null or no longer alive.
     */
    private Thread managerThread;
    Context context;

    /**
     * Resets both warning flags so the next submission can post either warning once, then loads
     * the queues from storage.
     */
    public TransferTaskManager2(final Context context) {
        this.context = context;
        offlineNotified = false;
        onlineNotified = false;
        initFromDatabase(context);
    }

    // 添加下载任务
    public static TaskResult submitTask(final DownloadFile task, final Context context) {
        // The UI notification needs an Activity for runOnUiThread, so it runs only when the
        // context is an Activity in the foreground, and it happens before the task is enqueued.
        if (context != null && SystemUtils.isAppInForeground(context) && context instanceof Activity) {
            notifyOnUiThread((Activity) context);
        }
        final TaskResult enqueueTask = enqueueTask(task, context);
        if (enqueueTask == TaskResult.SUCCESS) {
            startTransmissionService(context);
        }
        else if (enqueueTask == TaskResult.FAILED_NOT_AVAILABLE_SDCARD) {
            AppSession.getInstance().getMainHandler().post((Runnable) new NoSpaceToastRetryTask());
        }
        try {
            snapshotPending();
            for (Object observer : notifyList) {
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
        }
        // Runs after the enqueue attempt, so a warning may appear even for a rejected task.
        notifyNetworkChange();
        return enqueueTask;
    }

    /**
     * Does nothing when no TagListener is set, so the Activity is untouched.
     */
    private static void notifyOnUiThread(final Activity activity) {
        if (listener != null) {
            activity.runOnUiThread((Runnable) new ActivityTask(activity));
        }
    }

    /**
     * Loads the queues before sending the intent, so the in-memory lists are populated when the
     * service handles the "2" action.
     */
    public static void startTransmissionService(final Context context) {
        initFromDatabase(context);
        final Intent intent = new Intent(context, NetTransmissionService.class);
        intent.setAction("2");
        context.startService(intent);
    }

    /**
     * Synchronized on the class. A null listener or one that is already registered is ignored, so
     * each listener is notified at most once per event.
     */
    public static synchronized void addListener(final ItemActionCallback o) {
        if (o != null && !TransferTaskManager2.listeners.contains(o)) {
            TransferTaskManager2.listeners.add(o);
        }
    }

    /**
     * Both the key and the value are the user name joined with the path. String.valueOf turns a
     * null user name into "null", so a key is still formed.
     */
    private static void putShareKey(final String s, final String s2) {
        TransferTaskManager2.shareKeys.put(String.valueOf(s) + s2, String.valueOf(s) + s2);
    }

    // 批量添加文件
    public static void submitTasks(final List list, final Context context) {
        if (list == null || context == null) {
            return;
        }
        TransferTaskManager2.batchRunning = true;
        // The network warning comes before any enqueue here, unlike submitTask, where it follows
        // the enqueue.
        notifyNetworkChange();
        initFromDatabase(context);
        if (SystemUtils.isAppInForeground(context) && context instanceof Activity) {
            notifyOnUiThread((Activity) context);
        }
        // Holding the pendingList lock across the whole batch keeps pauseAll, resumeAll,
        // clearQueues and clearAll, which lock the same object, from interleaving with the batch.
        synchronized (TransferTaskManager2.pendingList) {
            final int size = list.size();
            for (int i = 0; i < size; ++i) {
                final DownloadFile downloadFile = (DownloadFile) list.get(i);
                // Spaces creation times 10 ms apart so the batch keeps a strict order. For three
                // files submitted at time t, they get t, t+10 and t+20.
                downloadFile.setCreateTime(new Date(System.currentTimeMillis() + i * 10));
                // Stops at the first no-space result: earlier items stay queued and later ones are
                // never tried. Other failures, such as an existing task or a zero size, are
                // skipped silently.
                if (enqueueTask(downloadFile, context) == TaskResult.FAILED_NOT_AVAILABLE_SDCARD) {
                    AppSession.getInstance().getMainHandler().post((Runnable) new NoSpaceToastTask());
                    break;
                }
            }

            try {
                snapshotPending();
                for (Object observer : notifyList) {
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            // Started even when no item was enqueued, because the batch result is not checked
            // here.
            startTransmissionService(context);
        }
        batchRunning = false;
    }

    /**
     * Stops only the running worker for the task's remote path; the task remains in its list with
     * its current status.
     */
    public static boolean stopTask(final DownloadFile downloadFile) {
        return stopTaskWorker(downloadFile);
    }

    /**
     * Removes a task from whichever queue holds it. For an ordinary task, b controls whether its
     * database row is deleted; share rows are always deleted. A null task throws on its first
     * dereference, so the catch block returns false.
     */
    public static synchronized boolean removeTask(DownloadFile downloadFile, boolean b) {
        boolean unmarkPending;
        try {
            // hasWorkerFor compares raw paths, ignoring case, so this early stop fires only when
            // the task's path matches a worker's path without normalization.
            if (hasWorkerFor(downloadFile.getRemotePath())) {
                stopTaskWorker(downloadFile);
            }
            DownloadFile downloadFile3 = null;
            // 按远程路径查找列表中对应的任务
            if (downloadFile == null || !pendingList.contains(downloadFile) && !sharePendingList.contains(downloadFile) && !waitingList.contains(downloadFile)) {
                final String remotePath = downloadFile.getRemotePath();
                final String s = TransferTaskManager2.app.getUser().getUserName();
                if (pendingKeys.containsKey(downloadFile.getRemotePath())) {
                    for (final DownloadFile pending : pendingList) {
                        if (pending.getRemotePath().equalsIgnoreCase(remotePath)) {
                            downloadFile3 = pending;
                            break;
                        }
                    }
                }
                DownloadFile downloadFile4 = null;
                if (containsShareKey(s, downloadFile.getRemotePath())) {
                    for (final DownloadFile shared : sharePendingList) {
                        if (shared.getRemotePath().equals(remotePath)) {
                            downloadFile4 = shared;
                            break;
                        }
                    }
                }
                // A share match takes precedence over a pending match when both exist; with
                // neither, the method returns false without touching any list.
                downloadFile = (downloadFile4 != null) ? downloadFile4 : downloadFile3;
                if (downloadFile == null) {
                    return false;
                }
            }
            // Stops again using the resolved object, whose path may differ in case from the
            // caller's path.
            stopTaskWorker(downloadFile);
            // Lists are tried in the order pending, share, waiting, and removal stops at the first
            // list that held the task. If none held it, the method returns false with no database
            // change.
            if (!pendingList.remove(downloadFile) && !sharePendingList.remove(downloadFile) && !waitingList.remove(downloadFile)) {
                unmarkPending = false;
            }
            else {
                if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
                    // Share rows are deleted without a guest check, and the share key is rebuilt
                    // from the current user name to drop the map entry.
                    TransferTaskManager2.cloudHelper.deleteShareTask(downloadFile.getId());
                    final String s2 = TransferTaskManager2.app.getUser().getUserName();
                    final String remotePath4 = downloadFile.getRemotePath();
                    TransferTaskManager2.shareKeys.remove(String.valueOf(s2) + remotePath4);
                    try {
                        snapshotShare();
                        for (Object observer : notifyList) {
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                else {
                    unmarkPending(downloadFile.getRemotePath());
                    // Ordinary rows are deleted only for a non-guest session when b is true.
                    // Otherwise only the in-memory entry and its pendingKeys key go away.
                    if (!app.isGuest() && b) {
                        TransferTaskManager2.dbHelper.deleteTask(downloadFile.getId());
                    }
                    try {
                        snapshotPending();
                        for (Object observer : notifyList) {
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                unmarkPending = true;
            }
        }
        catch (Exception ex3) {
            ex3.printStackTrace();
            unmarkPending = false;
        }
        return unmarkPending;
    }

    /**
     * An empty path returns false. Otherwise the method returns true whether or not a worker
     * matched, and returns false only when an exception is caught.
     */
    private static boolean stopWorkerFor(final String s) {
        boolean stopTask2;
        if (TextUtils.isEmpty(s)) {
            stopTask2 = false;
        } else {
            try {
                final String normalized = FileUtils.normalizePath(s);
                for (final TransferThread transferThread : workers) {
                    if (transferThread == null) {
                        continue;
                    }
                    final DownloadWorker job = transferThread.getJob();
                    // Both paths are normalized and compared ignoring case, so path spellings that
                    // normalize to the same text still find the worker.
                    if (!FileUtils.normalizePath(job.getTask().getRemotePath()).equalsIgnoreCase(normalized)) {
                        continue;
                    }
                    if (transferThread != null && transferThread.isAlive()) {
                        job.stop(true);
                        // The 200 ms join bounds the wait. The worker may still be alive when the
                        // method returns.
                        transferThread.join(200L);
                    }
                    // Only the first matching worker is handled; any later worker with the same
                    // path keeps running.
                    break;
                }
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                stopTask2 = false;
            }
        }
        return stopTask2;
    }

    public static synchronized void removeListener(final ItemActionCallback o) {
        if (o != null && TransferTaskManager2.listeners.contains(o)) {
            TransferTaskManager2.listeners.remove(o);
        }
    }

    private static boolean containsShareKey(final String s, final String s2) {
        return TransferTaskManager2.shareKeys.containsKey(String.valueOf(s) + s2);
    }

    /**
     * Iterates over a copy because unregisterWorker can remove entries from workers while this
     * thread is joining. With stop false, each live task's failedTime drops by one, for example 2
     * to 1. Threads that are no longer alive are left untouched.
     */
    private static boolean stopAllWorkers(final boolean stop) {
        try {
            for (final TransferThread transferThread : new ArrayList<>(TransferTaskManager2.workers)) {
                final DownloadFile task = transferThread.getJob().getTask();
                if (transferThread != null && transferThread.isAlive()) {
                    transferThread.getJob().stop(stop);
                    if (!stop) {
                        final int failedTime = task.getFailedTime();
                        task.setFailedTime(failedTime - 1);
                    }
                    transferThread.join(200L);
                }
            }
            return true;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Synchronized on the class and free of duplicates, so a worker registered twice appears only
     * once.
     */
    static synchronized void registerWorker(final TransferThread transferThread) {
        if (transferThread != null && !TransferTaskManager2.workers.contains(transferThread)) {
            TransferTaskManager2.workers.add(transferThread);
        }
    }

    /**
     * Key and value are the same path; only containsKey is used on this map.
     */
    private static void markFinished(final String key) {
        TransferTaskManager2.finishedKeys.put(key, key);
    }

    /**
     * Stops every live worker with stop(true) and leaves all queues and stored rows as they are.
     */
    public static boolean cancelAll() {
        return stopAllWorkers(true);
    }

    /**
     * Returns false when any transmitting task fails to stop, or when an exception is caught.
     * Pending tasks that fail to stop keep their status; every other pending task becomes
     * FAILED_PAUSED_BY_USER and is reported to the listeners.
     */
    public static boolean pauseAll(final Context context) {
        boolean b;
        synchronized (TransferTaskManager2.pendingList) {
            try {
                initFromDatabase(context);
                // Before touching its own lists, the method asks TransferTaskManager to stop its
                // workers and the transfer service.
                TransferTaskManager.stopAllWorkers();
                TransferTaskManager.stopTransferService(context);
                b = true;
                for (final DownloadFile downloadFile : TransferTaskManager2.pendingList) {
                    boolean stopped;
                    // Case 2 is TRANSMITING in statusOrdinals. Only tasks in that status need
                    // their worker stopped; the rest count as stopped at once.
                    switch (statusOrdinals()[downloadFile.getTransmissionStatus().ordinal()]) {
                        case 2:
                            stopped = stopTaskWorker(downloadFile);
                            if (!stopped) {
                                b = false;
                            }
                            break;
                        default:
                            stopped = true;
                            break;
                    }
                    // 停止失败的任务保持原状态
                    if (!stopped) {
                        continue;
                    }
                    downloadFile.setTransmissionStatus(TransferProgress.FAILED_PAUSED_BY_USER);
                    try {
                        for (final ItemActionCallback itemActionCallback : TransferTaskManager2.listeners) {
                            itemActionCallback.onSelect(downloadFile);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                if (!app.isGuest()) {
                    // Pending rows are paused in one call keyed by the last login device key,
                    // after the in-memory loop has finished.
                    TransferTaskManager2.dbHelper.pauseTasks(TransferTaskManager2.app.getLastLoginDeviceKey());
                }
                for (final DownloadFile downloadFile2 : TransferTaskManager2.sharePendingList) {
                    switch (statusOrdinals()[downloadFile2.getTransmissionStatus().ordinal()]) {
                        case 2:
                            if (!stopTaskWorker(downloadFile2)) {
                                b = false;
                            }
                            break;
                        default:
                            break;
                    }
                    // Share tasks are marked paused even when their worker failed to stop, unlike
                    // pending tasks; the failure only changes the return value.
                    downloadFile2.setTransmissionStatus(TransferProgress.FAILED_PAUSED_BY_USER);
                    try {
                        for (final ItemActionCallback itemActionCallback : TransferTaskManager2.listeners) {
                            itemActionCallback.onSelect(downloadFile2);
                        }
                    }
                    catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
                if (app.isLogin()) {
                    // Share rows are updated through failTasks, keyed by user name, and only when
                    // a user is logged in.
                    cloudHelper.failTasks(app.getUser().getUserName());
                }
            }
            catch (Exception ex4) {
                ex4.printStackTrace();
                b = false;
            }
        }
        return b;
    }

    /**
     * Synchronized on the class, like registerWorker, so the two never interleave on the workers
     * list.
     */
    static synchronized void unregisterWorker(final TransferThread transferThread) {
        if (transferThread != null && TransferTaskManager2.workers.contains(transferThread)) {
            TransferTaskManager2.workers.remove(transferThread);
        }
    }

    /**
     * Dropping the key lets enqueueTask accept the same remote path again.
     */
    private static void unmarkPending(final String key) {
        TransferTaskManager2.pendingKeys.remove(key);
    }

    /**
     * Calls nextTaskOfType with no type filter, so it also has that method's side effect of
     * pruning paused tasks from the lists.
     */
    public static boolean hasPendingTask() {
        return nextTaskOfType(null) != null;
    }

    /**
     * Returns true only after the service has been started. Any exception leaves it false,
     * possibly after some statuses were already changed.
     */
    public static boolean resumeAll(final Context context) {
        boolean b = false;
        synchronized (TransferTaskManager2.pendingList) {
            try {
                initFromDatabase(TransferTaskManager2.app.getContext());
                for (final DownloadFile downloadFile : TransferTaskManager2.pendingList) {
                    // Cases 1, 2, 3 and 5 are SUCCESS, TRANSMITING, WAITING and
                    // FAILED_PAUSED_BY_USER, and these keep their status. Any other status takes
                    // the default branch, becomes WAITING and then falls through to continue.
                    // Example: FAILED_NET_ERROR (case 4) becomes WAITING.
                    switch (statusOrdinals()[downloadFile.getTransmissionStatus().ordinal()]) {
                        default: {
                            downloadFile.setTransmissionStatus(TransferProgress.WAITING);
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            continue;
                    }
                }
                if (!app.isGuest()) {
                    // Pending rows are resumed in bulk by device key. Shared tasks are written one
                    // by one below through cloudHelper, and then resumed in bulk through it.
                    TransferTaskManager2.dbHelper.resumeTasks(TransferTaskManager2.app.getLastLoginDeviceKey());
                }
                // Uses the same mapping as the pending loop, but here each changed task is also
                // written through cloudHelper when the session is not a guest.
                for (final DownloadFile downloadFile2 : sharePendingList) {
                    switch (statusOrdinals()[downloadFile2.getTransmissionStatus().ordinal()]) {
                        default: {
                            downloadFile2.setTransmissionStatus(TransferProgress.WAITING);
                            if (!app.isGuest()) {
                                cloudHelper.updateTask(downloadFile2);
                            }
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                            continue;
                    }
                }
                // The bulk share resume is keyed by user name, so it runs only when a user is
                // logged in.
                if (app.isLogin())
                    cloudHelper.resumeShareTasks(TransferTaskManager2.app.getUser().getUserName());
                startTransmissionService(context);
                b = true;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return b;
    }

    /**
     * Walks the live workers list rather than a copy. Any exception, including a concurrent
     * modification, is printed and reported as false.
     */
    static boolean hasWorkerOfType(final TaskType taskType) {
        try {
            for (final TransferThread transferThread : TransferTaskManager2.workers) {
                if (taskType == transferThread.getJob().getTask().getTaskType()) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Scans pending, then shared, then waiting, and returns the first task in WAITING or
     * FAILED_NET_ERROR whose type equals taskType; a null taskType accepts any type. SUCCESS and
     * TRANSMITING are skipped. A paused task in any other status is removed from its list and from
     * its key map. Returns null when nothing qualifies or on an exception.
     */
    static DownloadFile nextTaskOfType(final TaskType taskType) {
        // Only pendingList is null-checked; the other two lists are assumed to be non-null.
        if (TransferTaskManager2.pendingList == null) {
            return null;
        }
        try {
            // An explicit Iterator lets paused tasks be removed during the scan without a
            // ConcurrentModificationException.
            final Iterator<DownloadFile> iterator = TransferTaskManager2.pendingList.iterator();
            while (iterator.hasNext()) {
                final DownloadFile downloadFile = iterator.next();
                final TransferProgress transmissionStatus = downloadFile.getTransmissionStatus();
                if (transmissionStatus != TransferProgress.SUCCESS && transmissionStatus != TransferProgress.TRANSMITING) {
                    // Tasks of another type are passed over with continue and left untouched, even
                    // when they are paused.
                    if (isRetryableStatus(transmissionStatus)) {
                        if (taskType != null && downloadFile.getTaskType() != taskType) {
                            continue;
                        }
                        return downloadFile;
                    }
                    if (downloadFile.isPaused()) {
                        unmarkPending(downloadFile.getRemotePath());
                        iterator.remove();
                    }
                }
            }
            final Iterator<DownloadFile> iterator2 = TransferTaskManager2.sharePendingList.iterator();
            while (iterator2.hasNext()) {
                final DownloadFile downloadFile2 = iterator2.next();
                final TransferProgress transmissionStatus2 = downloadFile2.getTransmissionStatus();
                if (transmissionStatus2 != TransferProgress.SUCCESS && transmissionStatus2 != TransferProgress.TRANSMITING) {
                    if (isRetryableStatus(transmissionStatus2)) {
                        if (taskType != null && downloadFile2.getTaskType() != taskType) {
                            continue;
                        }
                        return downloadFile2;
                    }
                    if (downloadFile2.isPaused()) {
                        TransferTaskManager2.shareKeys.remove(String.valueOf(TransferTaskManager2.app.getUser().getUserName()) + downloadFile2.getRemotePath());
                        iterator2.remove();
                    }
                }
            }
            final Iterator<DownloadFile> iterator3 = TransferTaskManager2.waitingList.iterator();
            while (iterator3.hasNext()) {
                final DownloadFile downloadFile3 = iterator3.next();
                final TransferProgress transmissionStatus3 = downloadFile3.getTransmissionStatus();
                if (transmissionStatus3 != TransferProgress.SUCCESS && transmissionStatus3 != TransferProgress.TRANSMITING) {
                    if (isRetryableStatus(transmissionStatus3)) {
                        if (taskType != null && downloadFile3.getTaskType() != taskType) {
                            continue;
                        }
                        return downloadFile3;
                    }
                    if (downloadFile3.isPaused()) {
                        unmarkPending(downloadFile3.getRemotePath());
                        iterator3.remove();
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Empties only pendingList and pendingKeys in memory. The share, waiting and finished lists
     * are kept, and the method returns false only when an exception is caught.
     */
    public static boolean clearQueues() {
        boolean b = true;
        synchronized (TransferTaskManager2.pendingList) {
            try {
                initFromDatabase(TransferTaskManager2.app.getContext());
                pendingList.clear();
                if (!app.isGuest()) {
                    // The database call passes SUCCESS and the device key; guests skip it, so only
                    // the in-memory queue is cleared for them.
                    TransferTaskManager2.dbHelper.deleteTasksByStatus(TransferProgress.SUCCESS, TransferTaskManager2.app.getLastLoginDeviceKey());
                }
                pendingKeys.clear();
                try {
                    snapshotPending();
                    snapshotShare();
                    for (Object observer : notifyList) {
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
                b = false;
            }
        }
        return b;
    }

    private static boolean isRetryableStatus(final TransferProgress transferProgress) {
        return transferProgress == TransferProgress.FAILED_NET_ERROR || transferProgress == TransferProgress.WAITING;
    }

    /**
     * Defaults to b true, so the stopped tasks' failedTime values are left as they were.
     */
    public static boolean stopWorkersOfType(final TaskType taskType) {
        return stopWorkersOfType(taskType, true);
    }

    /**
     * Stops every live worker whose task type differs from taskType; workers of that type keep
     * running. With b false, each stopped task's failedTime drops by one: 3 stays 3 with b true
     * and becomes 2 with b false. Each join waits up to 200 ms, and an exception returns false.
     */
    public static boolean stopWorkersOfType(final TaskType taskType, final boolean b) {
        boolean stopWorkersOfType = true;
        try {
            // Iterates over a copy because stopped workers may unregister themselves during the
            // 200 ms join.
            final Iterator<TransferThread> iterator = new ArrayList<>(TransferTaskManager2.workers).iterator();
            while (iterator.hasNext()) {
                final TransferThread transferThread = iterator.next();
                if (transferThread == null) {
                    continue;
                }
                final DownloadWorker job = transferThread.getJob();
                final DownloadFile task = job.getTask();
                final boolean b2 = task.getTaskType() != taskType;
                if (b2) {
                    if (transferThread == null) {
                        continue;
                    }
                    if (!transferThread.isAlive()) {
                        continue;
                    }
                    job.stop(b);
                    if (!b) {
                        final int failedTime2 = task.getFailedTime();
                        task.setFailedTime(failedTime2 - 1);
                    }
                    transferThread.join(200L);
                }
            }
            return stopWorkersOfType;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            stopWorkersOfType = false;
            return stopWorkersOfType;
        }
    }

    /**
     * Compares raw paths ignoring case, without the normalization that stopWorkerFor applies. A
     * null argument never matches because equalsIgnoreCase(null) is false.
     */
    static boolean hasWorkerFor(final String s) {
        try {
            for (final TransferThread transferThread : TransferTaskManager2.workers) {
                if (transferThread.getJob().getTask().getRemotePath().equalsIgnoreCase(s)) {
                    return true;
                }
            }
            return false;
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * With b true, every worker stops and the share queue is cleared as well. With b false, only
     * workers of other types are stopped, and the share list and its keys survive. The method
     * always returns true.
     */
    public static boolean clearAll(final boolean b) {
        if (b) {
            stopAllWorkers(true);
        }
        else {
            // The overload stops workers whose type differs from TASK_XCLOUD_SHARE_DOWNLOAD, so
            // share workers keep running here.
            stopWorkersOfType(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD, true);
        }
        synchronized (TransferTaskManager2.pendingList) {
            if (TransferTaskManager2.pendingList != null) {
                TransferTaskManager2.pendingList.clear();
            }
            if (TransferTaskManager2.finishedList != null) {
                TransferTaskManager2.finishedList.clear();
            }
            if (TransferTaskManager2.waitingList != null) {
                TransferTaskManager2.waitingList.clear();
            }
            TransferTaskManager2.pendingKeys.clear();
            TransferTaskManager2.finishedKeys.clear();
            if (b) {
                TransferTaskManager2.shareKeys.clear();
                TransferTaskManager2.sharePendingList.clear();
            }
            try {
                snapshotPending();
                // Receives the contents of the just-cleared finishedList, so the snapshot ends up
                // empty.
                finishedSnapshot.clear();
                finishedSnapshot.addAll(finishedList);
                snapshotShare();
                for (Object observer : notifyList) {
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Checks run in order: online state, zero size, free space, duplicates. A duplicate ordinary
     * task is set back to WAITING if it is idle, yet still reported as FAILED_TASK_EXISTS. A new
     * task gets a default local path and timestamps before it is added to a list and, where
     * allowed, stored.
     */
    private static TaskResult enqueueTask(final DownloadFile downloadFile, final Context context) {
        boolean found = false;
        // Share downloads need a logged-in user; every other type needs a connection. Either
        // failure returns FAILED_USER_OFFINE.
        if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
            if (!app.isLogin()) {
                return TaskResult.FAILED_USER_OFFINE;
            }
        }
        else if (!app.isConnected()) {
            return TaskResult.FAILED_USER_OFFINE;
        }
        // A zero size is rejected before the space check, so it never triggers the no-space toast.
        if (downloadFile.getDownloadFileSize() == 0L) {
            return TaskResult.FAILED_FILE_SIZE_ZERO;
        }
        if (!FileUtils.hasEnoughSpace(downloadFile.getDownloadFileSize())) {
            return TaskResult.FAILED_NOT_AVAILABLE_SDCARD;
        }
        // A task without a destination device falls back to the last login device key; this key
        // also scopes the database queries.
        if (TextUtils.isEmpty(downloadFile.getDestDeviceKey())) {
            downloadFile.setDestDeviceKey(app.getLastLoginDeviceKey());
        }
        // The queues are loaded before the duplicate check, so stored tasks count as duplicates
        // even on the first submission.
        initFromDatabase(context);
        if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
            if (containsShareKey(app.getUser().getUserName(), downloadFile.getRemotePath())) {
                return TaskResult.FAILED_TASK_EXISTS;
            }
        }
        else {
            final String remotePath = downloadFile.getRemotePath();
            // Any ordinary task whose path already has a key returns FAILED_TASK_EXISTS, whether
            // or not it was set back to WAITING.
            if (pendingKeys.containsKey(remotePath)) {
                // 任务已存在, 未在传输且未完成时重新置为等待
                if (pendingKeys.containsKey(remotePath)) {
                    try {
                        for (final DownloadFile downloadFile2 : pendingList) {
                            // The path match here is exact, while removeTask's pending match
                            // ignores case.
                            if (downloadFile2.getRemotePath().equals(remotePath)) {
                                final TransferProgress transmissionStatus = downloadFile2.getTransmissionStatus();
                                if (transmissionStatus != TransferProgress.TRANSMITING && transmissionStatus != TransferProgress.SUCCESS) {
                                    downloadFile2.setTransmissionStatus(TransferProgress.WAITING);
                                    startTransmissionService(app.getContext());
                                }
                                // found is set as soon as the path matches, even when the status
                                // was not changed, so the waiting list is searched only when
                                // pendingList has no match.
                                found = true;
                                break;
                            }
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (!found) {
                        try {
                            for (final DownloadFile downloadFile3 : waitingList) {
                                if (downloadFile3.getRemotePath().equals(remotePath)) {
                                    final TransferProgress transmissionStatus2 = downloadFile3.getTransmissionStatus();
                                    if (transmissionStatus2 != TransferProgress.TRANSMITING && transmissionStatus2 != TransferProgress.SUCCESS) {
                                        downloadFile3.setTransmissionStatus(TransferProgress.WAITING);
                                        startTransmissionService(app.getContext());
                                    }
                                    break;
                                }
                            }
                        }
                        catch (Exception ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
                return TaskResult.FAILED_TASK_EXISTS;
            }
        }
        // Example: a file named a.ext whose category resolves to VIDEO gets storage path +
        // separator + VIDEO_DIR + separator + "a.ext", normalized with File.separator.
        if (TextUtils.isEmpty(downloadFile.getLocalPath())) {
            final FileCategory fromFileName = FileCategory.fromFileName(downloadFile.getFileName());
            final String string = String.valueOf(FileUtils.getStoragePath()) + File.separator;
            String dir;
            // Cases 1 to 4 are IMAGE, AUDIO, VIDEO and DOCUMENT. INSTALLPACKAGE, ZIP, TORRENT,
            // NONE and any unmapped category fall to OTHER_DIR.
            switch (categoryOrdinals()[fromFileName.ordinal()]) {
                case 1: {
                    dir = string + Constants.IMAGE_DIR;
                    break;
                }
                case 2: {
                    dir = string + Constants.AUDIO_DIR;
                    break;
                }
                case 3: {
                    dir = string + Constants.VIDEO_DIR;
                    break;
                }
                case 4: {
                    dir = string + Constants.DOCUMENT_DIR;
                    break;
                }
                default: {
                    dir = string + Constants.OTHER_DIR;
                    break;
                }
            }
            downloadFile.setLocalPath(FileUtils.normalizePath(dir + File.separator + downloadFile.getFileName(), File.separator));
        }
        // Batch submissions arrive with a creation time already set, so they keep their 10 ms
        // spacing.
        if (downloadFile.getCreateTime() == null) {
            downloadFile.setCreateTime(new Date());
        }
        // Without a last update time, the task takes its creation time.
        if (downloadFile.getLastUpdateTime() == null) {
            downloadFile.setLastUpdateTime(downloadFile.getCreateTime());
        }
        boolean b7;
        // A completed task first stops all workers with stop false, lowering each running task's
        // failedTime by one, and is then placed at the head of its list.
        if (downloadFile.isCompleted()) {
            stopAllWorkers(false);
            b7 = true;
        }
        else {
            b7 = false;
        }
        if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
            if (b7) {
                try {
                    // The id comes from the share insert only when the task is not paused; a
                    // paused task is kept in memory and keyed but not stored.
                    TransferTaskManager2.sharePendingList.add(0, downloadFile);
                    putShareKey(TransferTaskManager2.app.getUser().getUserName(), downloadFile.getRemotePath());
                    if (!downloadFile.isPaused()) {
                        downloadFile.setId(TransferTaskManager2.cloudHelper.insertShareTask(TransferTaskManager2.app.getUser().getUserName(), downloadFile));
                    }
                }
                catch (Exception ex3) {
                    return TaskResult.FAILED;
                }
                return TaskResult.SUCCESS;
            }
            // Like the head insert, this stores the task and takes its id only when it is not
            // paused.
            if (TransferTaskManager2.sharePendingList.add(downloadFile)) {
                putShareKey(TransferTaskManager2.app.getUser().getUserName(), downloadFile.getRemotePath());
                if (!downloadFile.isPaused()) {
                    downloadFile.setId(TransferTaskManager2.cloudHelper.insertShareTask(TransferTaskManager2.app.getUser().getUserName(), downloadFile));
                }
                return TaskResult.SUCCESS;
            }
        }
        else {
            // 完成的下载 会被插入到头部
            if (b7) {
                try {
                    TransferTaskManager2.pendingList.add(0, downloadFile);
                    // 以远程路径作为 key
                    markPending(downloadFile.getRemotePath());
                    // Only TASK_TYPE_ORDINARY tasks from a non-guest session that are not paused
                    // get a row; any other non-share type lives in memory only.
                    if (!app.isGuest() && downloadFile.getTaskType() == TaskType.TASK_TYPE_ORDINARY && !downloadFile.isPaused()) {
                        final long id = TransferTaskManager2.dbHelper.insertTask(downloadFile);
                        downloadFile.setId(id);
                    }
                    return TaskResult.SUCCESS;
                }
                catch (Exception ex4) {
                    return TaskResult.FAILED;
                }
            }
            // 正常的下载将会被插入队尾
            if (TransferTaskManager2.pendingList.add(downloadFile)) {
                markPending(downloadFile.getRemotePath());
                if (!app.isGuest() && downloadFile.getTaskType() == TaskType.TASK_TYPE_ORDINARY && !downloadFile.isPaused()) {
                    final long id2 = TransferTaskManager2.dbHelper.insertTask(downloadFile);
                    downloadFile.setId(id2);
                }
                return TaskResult.SUCCESS;
            }
        }
        // Reached only when a tail add returns false, as an insert that throws has already
        // returned FAILED.
        return TaskResult.FAILED;
    }

    /**
     * Sends the "4" action through startService, without loading the queues first.
     */
    public static void stopTransmissionService(final Context context) {
        final Intent intent = new Intent(context, NetTransmissionService.class);
        intent.setAction("4");
        context.startService(intent);
    }

    /**
     * Chooses the DAO by task type. Share tasks are written only when logged in; other tasks only
     * for a non-guest session.
     */
    public static void persistTask(final DownloadFile downloadFile) {
        if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
            if (app.isLogin() && TransferTaskManager2.cloudHelper != null && downloadFile != null) {
                cloudHelper.updateTask(downloadFile);
            }
        }
        else if (!app.isGuest() && TransferTaskManager2.dbHelper != null && downloadFile != null) {
            dbHelper.updateTask(downloadFile);
        }
    }

    /**
     * A null task returns false without looking at any worker.
     */
    private static boolean stopTaskWorker(final DownloadFile downloadFile) {
        return (downloadFile != null) ? stopWorkerFor(downloadFile.getRemotePath()) : false;
    }

    /**
     * Example: with the setting off and the network type NETWORK_TYPE_NET, ConsumeFlowWarningTask
     * is posted once. With the setting on, WifiOnlyWarningTask is posted once. Neither is posted
     * again until the constructor resets the flags.
     */
    private static void notifyNetworkChange() {
        if (!offlineNotified) {
            if (!app.isSettingEnabled()) {
                if (app.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
                    AppSession.getInstance().getMainHandler().post((Runnable) new ConsumeFlowWarningTask());
                    offlineNotified = true;
                }
            }
        }
        if (!onlineNotified) {
            if (app.isSettingEnabled()) {
                if (app.getNetworkType() == NetworkType.NETWORK_TYPE_NET) {
                    AppSession.getInstance().getMainHandler().post((Runnable) new WifiOnlyWarningTask());
                    onlineNotified = true;
                }
            }
        }
    }

    /**
     * Returns the shared buffer itself, so any reference kept by a caller changes on the next
     * refresh.
     */
    private static List snapshotPending() {
        pendingSnapshot.clear();
        pendingSnapshot.addAll(pendingList);
        return TransferTaskManager2.pendingSnapshot;
    }

    private static List snapshotShare() {
        shareSnapshot.clear();
        shareSnapshot.addAll(sharePendingList);
        return TransferTaskManager2.shareSnapshot;
    }

    private static void markPending(final String key) {
        TransferTaskManager2.pendingKeys.put(key, key);
    }

    /**
     * Takes the class lock and then the finishedList lock. A repeat completion replaces the
     * earlier in-memory entry and deletes its stored SUCCESS row before the new row is written.
     */
    static synchronized void addFinishedTask(final DownloadFile downloadFile) {
        synchronized (TransferTaskManager2.finishedList) {
            final String remotePath = downloadFile.getRemotePath();
            if (TransferTaskManager2.finishedKeys.containsKey(remotePath)) {
                final Iterator<DownloadFile> iterator = TransferTaskManager2.finishedList.iterator();
                while (iterator.hasNext()) {
                    final DownloadFile downloadFile2 = iterator.next();
                    if (downloadFile.getRemotePath().equals(downloadFile2.getRemotePath())) {
                        iterator.remove();
                        // The earlier row is looked up by remote path and destination device key,
                        // so a completion for another device leaves that row alone.
                        final DownloadFile completedTask = TransferTaskManager2.dbHelper.findSuccessfulTask(downloadFile.getRemotePath(), downloadFile.getDestDeviceKey());
                        if (completedTask != null) {
                            TransferTaskManager2.dbHelper.deleteTask(completedTask.getId());
                        }
                        break;
                    }
                }
            }
            TransferTaskManager2.finishedList.add(downloadFile);
            markFinished(downloadFile.getRemotePath());
            // Inserts when no SUCCESS row exists for this path and device; otherwise the existing
            // row is updated.
            if (!TransferTaskManager2.dbHelper.existsTask(downloadFile.getRemotePath(), downloadFile.getDestDeviceKey(), TransferProgress.SUCCESS)) {
                TransferTaskManager2.dbHelper.insertTask(downloadFile);
            }
            else {
                TransferTaskManager2.dbHelper.updateTask(downloadFile);
            }
            try {
                // Keeps the finished list in TaskDateComparator order; a sort failure is printed
                // and the list stays as it is.
                Collections.sort(TransferTaskManager2.finishedList, new TaskDateComparator());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                for (Object observer : notifyList) {
                }
            }
            catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }
    }

    /**
     * Synchronized on the class. Each list is reloaded only when it is empty, so tasks already in
     * memory are never overwritten. Any exception is printed, leaving whatever state was reached.
     */
    static synchronized void initFromDatabase(final Context context) {
        try {
            // A DAO is rebuilt when it is missing or when its isReady() returns true.
            if (TransferTaskManager2.dbHelper == null || TransferTaskManager2.dbHelper.isReady()) {
                TransferTaskManager2.dbHelper = new DownloadDao(context);
            }
            if (TransferTaskManager2.cloudHelper == null || TransferTaskManager2.cloudHelper.isReady()) {
                TransferTaskManager2.cloudHelper = new ShareDownloadDao(context);
            }
            if (TransferTaskManager2.app.isLogin()) {
                final String userName = TransferTaskManager2.app.getUser().getUserName();
                // Share tasks are reloaded only when a user is logged in and the share list is
                // empty; the key map is rebuilt along with the list.
                if (TransferTaskManager2.sharePendingList.isEmpty()) {
                    TransferTaskManager2.shareKeys.clear();
                    TransferTaskManager2.sharePendingList = TransferTaskManager2.cloudHelper.listShareTasks(userName, TransferProgress.SUCCESS);
                    for (final DownloadFile downloadFile : TransferTaskManager2.sharePendingList) {
                        // A stored TRANSMITING row has no worker after a reload. Setting it to
                        // WAITING lets nextTaskOfType hand it out again, since TRANSMITING is
                        // skipped there.
                        if (downloadFile.getTransmissionStatus() == TransferProgress.TRANSMITING) {
                            downloadFile.setTransmissionStatus(TransferProgress.WAITING);
                        }
                        putShareKey(userName, downloadFile.getRemotePath());
                    }
                    if (!TransferTaskManager2.sharePendingList.isEmpty()) {
                        try {
                            snapshotShare();
                            for (Object observer : notifyList) {
                            }
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            // Pending tasks are reloaded only while connected and only when the list is empty,
            // scoped to the last login device key.
            if (TransferTaskManager2.app.isConnected() && TransferTaskManager2.pendingList.isEmpty()) {
                TransferTaskManager2.pendingKeys.clear();
                TransferTaskManager2.pendingList = TransferTaskManager2.dbHelper.listTasks(TransferProgress.SUCCESS, false, TransferTaskManager2.app.getLastLoginDeviceKey(), false);
                for (final DownloadFile downloadFile2 : TransferTaskManager2.pendingList) {
                    if (downloadFile2.getTransmissionStatus() == TransferProgress.TRANSMITING) {
                        downloadFile2.setTransmissionStatus(TransferProgress.WAITING);
                    }
                    markPending(downloadFile2.getRemotePath());
                }
                if (!TransferTaskManager2.pendingList.isEmpty()) {
                    try {
                        snapshotPending();
                        for (Object observer : notifyList) {
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
            }
            // The finished list reloads whenever it is empty, without any login or connection
            // check, and is sorted with DescendingNameComparator rather than the date order used
            // by addFinishedTask.
            if (TransferTaskManager2.finishedList.isEmpty()) {
                TransferTaskManager2.finishedList = TransferTaskManager2.dbHelper.listTasks(TransferProgress.SUCCESS, true, TransferTaskManager2.app.getLastLoginDeviceKey(), true);
                for (final DownloadFile downloadFile3 : TransferTaskManager2.finishedList) {
                    markFinished(downloadFile3.getRemotePath());
                }
                if (!TransferTaskManager2.finishedList.isEmpty()) {
                    try {
                        Collections.sort(TransferTaskManager2.finishedList, new DescendingNameComparator());
                        for (Object observer : notifyList) {
                        }
                    }
                    catch (Exception ex3) {
                        ex3.printStackTrace();
                    }
                }
            }
        }
        catch (Exception ex4) {
            ex4.printStackTrace();
        }
    }

    // 枚举 ordinal 到 switch 分支编号的映射
    private static int[] categoryOrdinals() {
        // The array is built once and cached. Any category not listed, or a listed one missing at
        // run time, keeps slot value 0 and reaches the default branch.
        final int[] categoryOrdinalMap = TransferTaskManager2.categoryOrdinalMap;
        if (categoryOrdinalMap != null) {
            return categoryOrdinalMap;
        }
        final int[] categoryOrdinalMap2 = new int[FileCategory.values().length];
        try {
            categoryOrdinalMap2[FileCategory.AUDIO.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            categoryOrdinalMap2[FileCategory.DOCUMENT.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            categoryOrdinalMap2[FileCategory.IMAGE.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            categoryOrdinalMap2[FileCategory.INSTALLPACKAGE.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            categoryOrdinalMap2[FileCategory.NONE.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            categoryOrdinalMap2[FileCategory.TORRENT.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            categoryOrdinalMap2[FileCategory.VIDEO.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            categoryOrdinalMap2[FileCategory.ZIP.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        return TransferTaskManager2.categoryOrdinalMap = categoryOrdinalMap2;
    }

    /**
     * The switches here use 1 SUCCESS, 2 TRANSMITING, 3 WAITING and 5 FAILED_PAUSED_BY_USER; every
     * other number, and an unmapped 0, goes to a default branch.
     */
    private static int[] statusOrdinals() {
        final int[] statusOrdinalMap = TransferTaskManager2.statusOrdinalMap;
        if (statusOrdinalMap != null) {
            return statusOrdinalMap;
        }
        final int[] statusOrdinalMap2 = new int[TransferProgress.values().length];
        try {
            statusOrdinalMap2[TransferProgress.FAILED_LOCAL_FILE_NOT_EXIST.ordinal()] = 14;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_LOCAL_STORAGE_DEVICE_NO_SPACE.ordinal()] = 7;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_NET_ERROR.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_NOT_TRANSFER_AGAIN.ordinal()] = 6;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_NO_JURISDICTION.ordinal()] = 13;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_PAUSED_BY_USER.ordinal()] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError6) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_REMOTE_FILE_NOT_EXIST.ordinal()] = 11;
        }
        catch (NoSuchFieldError noSuchFieldError7) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NOT_MOUNT.ordinal()] = 9;
        }
        catch (NoSuchFieldError noSuchFieldError8) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE.ordinal()] = 8;
        }
        catch (NoSuchFieldError noSuchFieldError9) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_READONLY.ordinal()] = 10;
        }
        catch (NoSuchFieldError noSuchFieldError10) {}
        try {
            statusOrdinalMap2[TransferProgress.FAILED_USER_ERROR.ordinal()] = 12;
        }
        catch (NoSuchFieldError noSuchFieldError11) {}
        try {
            statusOrdinalMap2[TransferProgress.SUCCESS.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError12) {}
        try {
            statusOrdinalMap2[TransferProgress.TRANSMITING.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError13) {}
        try {
            statusOrdinalMap2[TransferProgress.UNKNOW.ordinal()] = 15;
        }
        catch (NoSuchFieldError noSuchFieldError14) {}
        try {
            statusOrdinalMap2[TransferProgress.WAITING.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError15) {}
        return TransferTaskManager2.statusOrdinalMap = statusOrdinalMap2;
    }

    /**
     * 下载线程退出时调用：清除运行标记，下次startWorker()会重新启动下载线程
     */
    static void releaseWorkers() {
        // Clears only the flag and leaves managerThread set, because startWorker decides by thread
        // liveness rather than by this flag.
        TransferTaskManager2.running = false;
    }

    /********************************************* Worker ************************************************************/
    public synchronized final void startWorker() {
        if (this.managerThread == null || !this.managerThread.isAlive()) {
            TransferTaskManager2.running = true;
            initFromDatabase(this.context);
            this.managerThread = new DownloadThread(this);
            this.managerThread.start();
        }
    }

    /**
     * Does nothing when running is already false. It interrupts the manager thread and waits up to
     * 3000 ms, skipping the wait when called on that thread itself. Finally every live worker is
     * stopped with stop false, lowering its task's failedTime by one.
     */
    public final void stopWorker() {
        if (TransferTaskManager2.running) {
            TransferTaskManager2.running = false;
            if (this.managerThread != null) {
                this.managerThread.interrupt();
            }
            if (this.managerThread != null && this.managerThread.isAlive() && this.managerThread != Thread.currentThread()) {
                try {
                    this.managerThread.join(3000L);
                }
                catch (InterruptedException war) {
                    war.printStackTrace();
                }
            }
            stopAllWorkers(false);
            Logger.debugTagged("newifiJD", "停止总下载任务");
        }
    }

}
