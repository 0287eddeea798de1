/*
 * Runs one download task synchronously on the calling thread and maps its outcome onto the task's
 * transfer status. start checks free space, launches a ProgressMonitor thread, sends onAdd to the
 * listeners, then blocks in CorrespondenceHelper.download. stop, called from another thread, sets
 * a paused or network-error status and asks the remote side to stop that transfer. The stopped,
 * started, monitorRunning and listeners fields are package-visible because ProgressMonitor reads
 * and writes them to coordinate with this worker.
 */
package com.priviren.xcloud.util;

import android.content.Context;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferError;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.DownloadFile;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DownloadWorker {

	private DownloadFile task;

	private Context context;

	/**
	 * Set false just before the blocking download and true after it; volatile so the monitor
	 * thread sees the change and leaves its loop.
	 */
	volatile boolean stopped = false;

	boolean started;

	private Thread monitor;

	boolean monitorRunning;

	private boolean succeeded;

	/**
	 * Shared listener list; both this class and the monitor iterate it only while holding its
	 * lock.
	 */
	List listeners;

	public DownloadWorker(Context context, DownloadFile task, List listeners) {
		this.task = task;
		this.listeners = listeners;
		this.context = context;
	}

	private void stopMonitor() {
		if (monitor != null && monitor.isAlive()) {
			// The flag is cleared before the interrupt so that the monitor loop ends once it is
			// woken from its sleep.
			monitorRunning = false;
			monitor.interrupt();
		}
	}

	public final void start() {

		if (started) {
			return;
		}

		started = true;

		monitor = new ProgressMonitor(this, task);

		File file = new File(FileUtils.getParentPath(task.getLocalPath()));
		if (!file.exists()) {
			file.mkdirs();
		}

		// 计算是否有足够的空间，如果没有足够空间则不启动下载
		if (!FileUtils.hasEnoughSpace(task.getDownloadFileSize())) {
			// When space is short the task fails here; the monitor thread was created but never
			// started, and listeners are not notified.
			task.setTransmissionStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
			return;
		}

		monitor.start();

		task.setTransmissionStatus(TransferProgress.TRANSMITING);

		final TransferError result;

		FileUtils.prepareStorage();

		try {
			// One try surrounds the whole loop, so an exception from a listener is printed and
			// skips the remaining listeners, but the download still goes ahead.
			synchronized (listeners) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					((ItemActionCallback) iterator.next()).onAdd(task);
				}
			}

		} catch (Exception exception) {
			exception.printStackTrace();
		}

		stopped = false;
		// Blocks until the transfer ends, which may come early after stop() on another thread has
		// asked the remote side to stop it.
		result = CorrespondenceHelper.download(context, task);
		stopped = true;

		stopMonitor();

		// A stop during the transfer has already set its status (a pause or a network error), so
		// that status is kept and the result is ignored.
		if (task.getTransmissionStatus() != TransferProgress.TRANSMITING) {
			succeeded = false;
			return;
		}

		// Each TransferError becomes a TransferProgress status. For example, FAILED_NO_TRAN and
		// FAILED_ALREADY_TRAN both become FAILED_NET_ERROR, and results not listed fall to
		// FAILED_NOT_TRANSFER_AGAIN.
		switch (result) {
		case SUCCESS:
			task.setDownloadedFileSize(task.getDownloadFileSize());
			task.setTransmissionStatus(TransferProgress.SUCCESS);
			succeeded = true;
			return;

		case FAILED_PAUSE:
			task.setTransmissionStatus(TransferProgress.FAILED_PAUSED_BY_USER);
			succeeded = false;
			return;

		case FAILED_SERVER_REFUSE:
			task.setTransmissionStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
			succeeded = false;
			return;
		case FAILED_NO_TRAN:
			task.setTransmissionStatus(TransferProgress.FAILED_NET_ERROR);
			succeeded = false;
			return;
		case FAILED_ALREADY_TRAN:
			task.setTransmissionStatus(TransferProgress.FAILED_NET_ERROR);
			succeeded = false;
			return;
		case FAILED_STORAGE_DEVICE_NOT_MOUNT:
			task.setTransmissionStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
			succeeded = false;
			return;
		case FAILED_STORAGE_DEVICE_READONLY:
			task.setTransmissionStatus(TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_READONLY);
			succeeded = false;
			return;
		case FAILED_STORAGE_DEVICE_NO_SPACE:
			task.setTransmissionStatus(TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE);
			succeeded = false;
			return;
		case FAILED_NO_JURISDICTION:
			task.setTransmissionStatus(TransferProgress.FAILED_NO_JURISDICTION);
			succeeded = false;
			return;
		case FAILED_FILE_NOT_EXIST:
			task.setTransmissionStatus(TransferProgress.FAILED_REMOTE_FILE_NOT_EXIST);
			succeeded = false;
			return;
		case FAILED_ERROR_USER_INFO:
			task.setTransmissionStatus(TransferProgress.FAILED_USER_ERROR);
			succeeded = false;
			return;
		default:
			task.setTransmissionStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
			succeeded = false;
		}

	}

	public final boolean stop(boolean pause) {
		Logger.debugTagged("newifiJD", "调用了c组的停止下载方法");
		// The status is set before the remote transfer is stopped, so start() finds it when the
		// stopped transfer returns.
		if (task.getTransmissionStatus() != TransferProgress.SUCCESS) {
			// A task already at SUCCESS keeps that status, but the remote stop request is still
			// sent.
			if (pause) {
				task.setTransmissionStatus(TransferProgress.FAILED_PAUSED_BY_USER);
			} else {
				task.setTransmissionStatus(TransferProgress.FAILED_NET_ERROR);
			}
		}

		if (task.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
			CorrespondenceHelper.stopShareFileTransmission(task.getDestDeviceKey(), task.getRemotePath(),
				task.getRetryCount());
		} else {
			CorrespondenceHelper.stopFileTransmission(task.getRemotePath(), task.getRetryCount());
		}

		stopMonitor();
		started = false;

		Logger.debugTagged("newifiJD", "停止当前下载任务：" + task);

		started = false;

		return true;
	}

	/**
	 * 获取当前任务的状态
	 * 
	 * @return 当前任务的状态
	 */
	public final TransferProgress getStatus() {
		return task.getTransmissionStatus();
	}

	public final boolean isSuccess() {
		return succeeded;
	}

	public final DownloadFile getTask() {
		return task;
	}
}
