/*
 * Monitors an upload from a separate thread. It polls CorrespondenceHelper.getTransmitStatus with
 * code 5 for the state and code 3 for the byte offset. It writes the offset and a speed into the
 * job, recomputing the speed at most about once a second. It stops on TRANSOVER, on a failure
 * state, on NO_JOB once the owner is finished, or when owner.running is cleared or owner.finished
 * is set. Between polls it sleeps MiscUtil.nextRandomBase milliseconds, and an interrupt skips the
 * rest of the sleep.
 */
package com.priviren.xcloud.util;

import android.text.TextUtils;

import com.priviren.xcloud.constant.TransferState;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.UploadFile;

final class UploadThread extends Thread {

	final UploadTask owner; // 上传任务
	private UploadFile job; // 上传文件信息
	/**
	 * lastTime and lastSize are the previous speed sample. serverOffset keeps the last parsed
	 * offset when the remote returns an empty string.
	 */
	private long lastTime = 0;
	private long lastSize = 0;
	private long totalSize;
	private long serverOffset;

	public UploadThread(UploadTask owner, UploadFile job) {
		this.owner = owner;
		this.job = job;
		totalSize = job.getFileSize();
	}

	@Override
	public final void run() {
		lastTime = System.currentTimeMillis();
		lastSize = job.getUploadedFileSize();
		owner.running = true;

		// Counts zero-speed reports. On the first and second, the job keeps its old speed; on the
		// third, the speed is set to 0 and counting restarts.
		int READ_INFO_EVERY_TIME = 0;
		boolean shouldReportToListeners = false;
		while (owner.running && !owner.finished) {
			// 从漫游器获取上传任务的处理状态
			TransferState transferState = TransferState.fromValue(CorrespondenceHelper.getTransmitStatus(
					job.getTransferId(), job.getRemotePath(), 5));
			if (transferState != null) {
				switch (transferState) {
				case TRANSON: // 正在上传，则广播上传进度
					String offset = CorrespondenceHelper.getTransmitStatus(
							job.getTransferId(), job.getRemotePath(),
							3); // 从漫游器获取当前上传offset
					if (!TextUtils.isEmpty(offset)) {
						serverOffset = Long.parseLong(offset);
					}
					long currentTime = System.currentTimeMillis();
					// For example, if lastTime is 10000 and now is 10600, no speed is computed,
					// although the uploaded size is still updated below.
					shouldReportToListeners = currentTime - lastTime >= 1000;

					// Reaching the full size forces a report, so the final speed is recorded even
					// within a second of the last one.
					if (serverOffset >= totalSize) { // 通知上传完成，进入下一循环调INFO
						shouldReportToListeners = true;
						Logger.debugTagged("newifiJD", job.getLocalPath()
								+ "上传完成..............");
					}
					job.setUploaded(serverOffset);
					// 广播上传进度
					if (shouldReportToListeners) { // 间隔一段时间计算速度
						long speed = MiscUtil.calculateSpeed(lastSize,
								serverOffset, currentTime - lastTime);
						if (speed == 0) { // 速度为0，可能上传完毕，或端了网线
							if (READ_INFO_EVERY_TIME >= 2) { // 计数两次后，速度显示成0
								job.setSpeed(0L);
								READ_INFO_EVERY_TIME = 0;
							} else {
								READ_INFO_EVERY_TIME++;
							}
						} else {
							// The speed is capped at the file size.
							if (speed > job.getFileSize()) {
								speed = job.getFileSize();
							}
							job.setSpeed(speed);
							READ_INFO_EVERY_TIME = 0;
						}
						lastTime = currentTime;
						lastSize = serverOffset;
					}

					// 遍历回调接口
					try {
						synchronized (owner.listeners) {
							for (Object t : owner.listeners) {
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				case TRANSOVER: // 上传完成
					Logger.debugTagged("newifiJD", job.getLocalPath()
							+ "上传完成..............");
					job.setUploaded(job.getFileSize());
					owner.started = false;
					owner.running = false;
					// 停止上传
					Logger.debugTagged("newifiJD", "监听线程停止");
					return;
				case INITIALIZATION:
					break;
				// NO_JOB ends the monitor only after start() has set finished; before that it
				// keeps polling.
				case NO_JOB:
					if (!owner.finished) {
						break;
					}
					owner.started = false;
					owner.running = false;
					Logger.debugTagged("newifiJD", "监听线程停止");
					return;
				default:
					// 文件上传失败，正在停止此任务
					Logger.debugTagged("newifiJD", job.getFileName()
							+ "文件上传失败，正在停止此任务");
					CorrespondenceHelper.stopFileTransmission(job.getRemotePath(), job.getTransferId());
					owner.started = false;
					owner.running = false;
					Logger.debugTagged("newifiJD", "监听线程停止");
					return;
				}
			} else { // 上传失败导致中断，
				Logger.debugTagged("newifiJD", job.getFileName()
						+ "文件上传失败，正在停止此任务");
				CorrespondenceHelper.stopFileTransmission(job.getRemotePath(), job.getTransferId());
				owner.started = false;
				owner.running = false;
				break;
			}
			try {
				Thread.sleep(MiscUtil.nextRandomBase());
			} catch (InterruptedException e) {
				// Goes straight to the next loop check, so finished or a cleared running flag is
				// noticed without waiting out the sleep.
				continue; // 无阻碍，保证INFO至少发一次给漫游器
			}
		}
		// Reached by the null-state break or by the loop condition failing; both leave the owner
		// not started and not running.
		owner.started = false;
		owner.running = false;
		Logger.debugTagged("newifiJD", "监听线程停止");
	}
}
