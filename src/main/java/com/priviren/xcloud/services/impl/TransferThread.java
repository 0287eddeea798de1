/*
 * Runs one DownloadWorker job on its own thread and records the outcome. It registers itself with
 * TransferTaskManager2 first; if a worker for the same remote path is already registered, it exits
 * without doing anything. On network errors the job is restarted after a 1 s pause, up to three
 * attempts in all. The final result then updates the task state, the finished list, the record
 * store, the listener callbacks and, for non-guests, the database. Once registered, the worker is
 * unregistered in finally on every exit path.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.model.FileMapping;
import com.priviren.xcloud.util.DownloadWorker;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.RecordStore;
import com.priviren.xcloud.util.SystemUtils;

import java.util.Date;
import java.util.ArrayList;
import java.util.Iterator;

final class TransferThread extends Thread {
	
	private DownloadWorker job;
	
	private int maxRetries = 3;

	private int retryCount = 0;
	
	final TransferTaskManager2 owner;
	
	public TransferThread(TransferTaskManager2 owner, DownloadWorker job) {
		this.owner = owner;
		this.job = job;
	}

	/**
	 * 获取文件传输的任务
	 * @return 文件传输任务
	 */
	public DownloadWorker getJob() {
		return job;
	}

	@Override
	public void run() {
		boolean registered;
		// The check and the registration happen together under the TransferTaskManager2 class
		// lock, so two TransferThreads for the same remote path can't both register.
		synchronized (TransferTaskManager2.class) {
			registered = !TransferTaskManager2.hasWorkerFor(job.getTask().getRemotePath());
			if (registered) {
				TransferTaskManager2.registerWorker(this);
			}
		}
		if (registered) {
			if(SystemUtils.isAppInForeground(owner.context)) {
				// 前台程序降低传输线程优先级，提高界面UI响应
				setPriority(Thread.MIN_PRIORITY);
			} else {
				// 后台程序提高传输线程优先级，尽快完成传输任务
				setPriority(Thread.MAX_PRIORITY);
			}
			
			Logger.debugTagged("newifiJD", "开始任务" + job.getTask());
			try {
				while (true) {
					long begin = System.currentTimeMillis();
					job.start();
					//评估传输状态
					job.getTask().setLastUpdateTime(new Date());
					if (job.isSuccess()) {
						long timeOffset = System.currentTimeMillis() - begin;
						// A success is final when the task reports completed or the attempt took
						// at least 1000 ms. For example, a 300 ms success on an incomplete task
						// first reports TRANSMITING with speed set to the downloaded size. It then
						// notifies listeners through onRemove, waits 1 s and leaves the loop
						// anyway.
						if(job.getTask().isCompleted() || timeOffset >= 1000) {
							break;
						}
						
						//设置传输状态为正在传输
						job.getTask().setSpeed((job.getTask().getDownloadFileSize()));
						job.getTask().setTransmissionStatus(TransferProgress.TRANSMITING);
						//通知监听器文件传输进度
						synchronized (TransferTaskManager2.listeners) {
							// An exception from one callback stops the rest of this pass and is
							// only printed.
							try {
								for (Iterator iterator = TransferTaskManager2.listeners.iterator(); iterator.hasNext();) {
									((ItemActionCallback) iterator.next()).onRemove(job.getTask());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						try {
							Thread.sleep(1000);
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					} else if (job.getStatus() == TransferProgress.FAILED_NET_ERROR) {
						// retryCount counts network errors across all attempts of this thread;
						// with maxRetries 3, the third network error ends the loop without a
						// pause.
						retryCount++;
						if (retryCount < maxRetries) {
							//网络错误重试
							if(job.getTask().getTaskType() != TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
								// For tasks other than share downloads, the retry is dropped as
								// soon as the session is not connected.
								if(!TransferTaskManager2.app.isConnected()) {
									break;
								}
								Logger.debug("文件传输失败，普通任务，准备重试：" + job.getTask().getRemotePath() + ",retryTimes:" + retryCount);
								Thread.sleep(1000);
							} else {
								Logger.debug("文件传输失败，分享任务，准备重试：" + job.getTask().getRemotePath() + ",retryTimes:" + retryCount);
								Thread.sleep(1000);
							}
						}
					}
					
					// Any status other than a network error ends the loop after one attempt.
					if(job.getStatus() != TransferProgress.FAILED_NET_ERROR || retryCount >= maxRetries) {
						break;
					}
				}

				if (job.isSuccess()) {
					job.getTask().setSpeed(0L);
					//文件传输成功
					job.getTask().setTransmissionStatus(TransferProgress.SUCCESS);
					//将任务从队列中移除
					TransferTaskManager2.removeTask(job.getTask(), false);
					
					// Every success is removed from the queue and its md5 is mapped to the local
					// path, but hidden or paused tasks stay out of the finished list.
					if (job.getTask().getTaskType() != TaskType.TASK_HIDDEN && !job.getTask().isPaused()) {
						TransferTaskManager2.addFinishedTask(job.getTask());
					}

					RecordStore.saveRecord(owner.context, new FileMapping(job.getTask().getMd5(), job.getTask().getLocalPath()));
				}

				//失败任务处理：累计失败次数，超过上限则不再自动重传
				if (!job.isSuccess()) {
					//文件传输失败
					job.getTask().setSpeed(0L);
					// failedTimes is kept on the task across threads, and only network errors
					// raise it, though every failure is compared. For example, with a block size
					// of 2, the second network-error outcome marks the task
					// FAILED_NOT_TRANSFER_AGAIN.
					int failedTimes = job.getTask().getFailedTime();
					if (job.getStatus() == TransferProgress.FAILED_NET_ERROR) {
						failedTimes++;
						job.getTask().setFailedTime(failedTimes);
					}
					
					if(failedTimes >= job.getTask().getBlockSize()) {
						Logger.debugTagged("newifiJD", "下载任务" + job.getTask().getFileName() + "失败次数达到最大限制，不再自动重传");
						job.getTask().setTransmissionStatus(TransferProgress.FAILED_NOT_TRANSFER_AGAIN);
					}
					
					// Only a task whose own status is still FAILED_NET_ERROR at this point, and is
					// not a share download, triggers startNetService.
					if(job.getTask().getTransmissionStatus() == TransferProgress.FAILED_NET_ERROR && job.getTask().getTaskType() != TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
						Logger.debugTagged("newifiJD", "传输失败，强制检测心跳");
						ConnectionKeeper.startNetService(owner.context);
					}
					
					// && binds tighter than ||, so the task is removed when it is hidden and
					// marked not to transfer again, or whenever it is paused.
					if(job.getTask().getTransmissionStatus() == TransferProgress.FAILED_NOT_TRANSFER_AGAIN && job.getTask().getTaskType() == TaskType.TASK_HIDDEN || job.getTask().isPaused()) {
						TransferTaskManager2.removeTask(job.getTask(), true);
					}
				}
				
				synchronized (TransferTaskManager2.listeners) {
					// Iterates a copy of the listener list, so a callback that adds or removes
					// listeners doesn't break the loop. Success calls onUpdate and failure calls
					// onSelect.
					for (Iterator iterator = new ArrayList(TransferTaskManager2.listeners).iterator(); iterator.hasNext();) {
						ItemActionCallback callback = (ItemActionCallback) iterator.next();
						if(job.isSuccess()) {
							callback.onUpdate(job.getTask());
						} else {
							callback.onSelect(job.getTask());
						}
					}
				}
				
				// Guest sessions skip the database write.
				if (!TransferTaskManager2.app.isGuest()) {
					TransferTaskManager2.dbHelper.updateTask(job.getTask());					
				}
				
				Logger.debugTagged("newifiJD", job.getTask() + "任务完成，结果：" + job.isSuccess());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success, failure and exception alike.
				TransferTaskManager2.unregisterWorker(this);
			}
		}
	}

}
