/*
 * Runs one upload synchronously on the caller's thread in start(). Meanwhile an UploadThread polls
 * the remote side for progress, and stop() may be called from another thread. start() checks the
 * local file, launches the monitor, notifies onPrepare, and computes and persists an MD5 if one is
 * missing. It then blocks in CorrespondenceHelper.upload, stops the monitor and maps the
 * TransferError to a task status. The flags started, running and finished are shared with
 * UploadThread, which reads and clears them.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.priviren.xcloud.callback.StateCallback;
import com.priviren.xcloud.constant.TransferError;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.FileMapping;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.services.impl.TransferTaskManager;

import java.io.File;
import java.util.List;

/**
 * 上传任务功能类
 *
 */
public final class UploadTask {

	private boolean succeeded;
	private Context context;
	private Thread worker;
	/**
	 * started blocks a second start(); running is cleared to end the monitor loop; finished is
	 * volatile because the monitor thread reads it in its loop condition.
	 */
	boolean started;
	boolean running;
	volatile boolean finished;
	private UploadFile task;
	List listeners;

	public UploadTask(Context context,	UploadFile currentTask, List progressListeners) {
		this.task = currentTask;
		this.listeners = progressListeners;
		this.context=context;
	}

	/**
	 * 中断监视传输线程
	 * 
	 * @param mayInterruptIfRunning
	 */
	private void interruptWorker(boolean mayInterruptIfRunning) {
		// With true, running is cleared so the monitor loop ends. With false, only the sleep is
		// cut short, and the monitor goes straight to its next poll.
		if (worker == null || !worker.isAlive()) { // 线程已结束或尚未开始
			return;
		}
		if (mayInterruptIfRunning) { // 如果设了"可中断"标志则以该标志来停止上传线程轮询
			running = false;
		}
		worker.interrupt(); // 中断线程轮询，只有在sleep和上传进程才会收到InterruptedException。
	}

	/**
	 * 开始任务
	 */
	public final void start() {
		if (started) {
			return;
		}
		started = true;
		// 判断本地文件是否存在
		File localFile = new File(this.task.getLocalPath());
		// started stays true on this path, so later start() calls on this instance return at once
		// unless stop() resets it.
		if (!localFile.exists()) {
			task.setStatus(TransferProgress.FAILED_LOCAL_FILE_NOT_EXIST); // 本地文件不存在，直接返回，未调用prepare回调接口
			return;
		}

		// 启动监视传输线程，不断轮询传输状态
		worker = new UploadThread(this, this.task);
		worker.start();
		this.task.setStatus(TransferProgress.TRANSMITING);

		// 回调准备上传任务，已进入传输状态
		try {
			// Uses the same list lock as the monitor thread's listener loop. Because the try
			// surrounds the whole loop, an exception in one onPrepare skips the remaining
			// callbacks.
			synchronized (listeners) {
				for (Object c : listeners) {
					((StateCallback) c).onPrepare();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 准备上传
		if (TextUtils.isEmpty(task.getMd5())) { // 无MD5则先计算MD5
			Logger.debugTagged("newifiJD", "正在为" + task.getFileName() + "计算MD5");
			String md5 = Md5Util.getFileMd5ByPath(task.getLocalPath());// 计算文件MD5，映射本地文件名
			// The task keeps the upper-case MD5, while the FileMapping record gets the value as
			// computed.
			task.setMd5(md5.toUpperCase());
			Logger.debugTagged("newifiJD", task.getFileName() + "的MD5计算完毕" + md5);
			TransferTaskManager.persistTask(this.task);
			RecordStore.saveRecord(context,new FileMapping(md5, this.task.getLocalPath()));
		}
		task.setSpeed(0L);
		// 开始上传（阻塞）
		finished = false;
		TransferError error = CorrespondenceHelper.upload(task);
		finished = true;
		// finished is already true, so the woken monitor's loop condition fails at its next check.
		interruptWorker(true); // 参数true必须

		// 处理结果：传输中被stop()时保留stop()设的状态（暂停或网络错误）
		if (task.getStatus() != TransferProgress.TRANSMITING) {
			succeeded = false;
		} else {
			switch (error) {
			case SUCCESS:
				task.setUploaded(task.getFileSize());
				task.setStatus(TransferProgress.SUCCESS);
				succeeded = true;
				break;
			case FAILED_PAUSE:
				task.setStatus(TransferProgress.FAILED_PAUSED_BY_USER);
				succeeded = false;
				break;
			case FAILED_SERVER_REFUSE:
				task.setStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
				succeeded = false;
				break;
			// This case and FAILED_ALREADY_TRAN both become FAILED_NET_ERROR, the same status
			// stop(false) sets.
			case FAILED_NO_TRAN:
				task.setStatus(TransferProgress.FAILED_NET_ERROR);
				succeeded = false;
				break;
			case FAILED_ALREADY_TRAN:
				task.setStatus(TransferProgress.FAILED_NET_ERROR);
				succeeded = false;
				break;
			case FAILED_STORAGE_DEVICE_NOT_MOUNT:
				task.setStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
				succeeded = false;
				break;
			case FAILED_STORAGE_DEVICE_READONLY:
				// 回调存储设备只读状态，不需要再重传，提示用户
				task.setStatus(TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_READONLY);
				succeeded = false;
				break;
			case FAILED_STORAGE_DEVICE_NO_SPACE:
				// 回调存储设备磁盘空间不足，不需要再重传，提示用户
				task.setStatus(TransferProgress.FAILED_REMOTE_STORAGE_DEVICE_NO_SPACE);
				succeeded = false;
				break;
			case FAILED_NO_JURISDICTION:
				// 回调没有权限，不需要再重传，提示用户
				task.setStatus(TransferProgress.FAILED_NO_JURISDICTION);
				succeeded = false;
				break;
			case FAILED_ERROR_USER_INFO:
				// 回调用户信息错误，不需要再重传，提示用户
				task.setStatus(TransferProgress.FAILED_USER_ERROR);
				succeeded = false;
				break;

			default:
				// 出现未处理过的异常，不需要再重传，提示用户
				task.setStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
				succeeded = false;
			}
		}
		// Cleared only on the path that reaches upload, so the same task can be started again.
		started = false;
	}

	/**
	 * A SUCCESS status is kept. Any other status becomes a user pause or a network error, and that
	 * status is persisted. The method always returns true.
	 */
	public final boolean stop(boolean userManualStop) {
		// 先设状态再通知漫游器停止，start()在被停止的上传返回时就能看到它
		if (task.getStatus() != TransferProgress.SUCCESS) {
			if (userManualStop) {
				task.setStatus(TransferProgress.FAILED_PAUSED_BY_USER);
			} else {// 网络断开
				task.setStatus(TransferProgress.FAILED_NET_ERROR);
			}
		}
		// 通知漫游器停止上传
		CorrespondenceHelper.stopFileTransmission(task.getRemotePath(), task.getTransferId());
		// 中断漫游器轮询线程
		interruptWorker(false); // 不采用对线程中断标志位，简单
		started = false;
		TransferTaskManager.persistTask(this.task);
		Logger.debugTagged("newifiJD", "停止当前上传任务：" + task);
		return true;
	}

	/**
	 * 获取文件上传任务状态
	 * 
	 * @return
	 */
	public final TransferProgress getStatus() {
		return task.getStatus();
	}

	public final boolean isSuccess() {
		return succeeded;
	}

	/**
	 * 获取当前文件上传任务
	 * 
	 * @return
	 */
	public final UploadFile getTask() {
		return task;
	}
}
