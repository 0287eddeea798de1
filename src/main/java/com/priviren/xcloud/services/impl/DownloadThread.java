/*
 * Loop that feeds download tasks to worker threads, reading TransferTaskManager2's static running
 * flag, worker list and transfer limit on each pass. After loading tasks from the database, it
 * sets the limit, waits for a free slot, picks a task and starts a TransferThread with a
 * DownloadWorker for it. It exits on a network check failure, when running clears, or when no task
 * or worker remains, then releases workers.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.util.DownloadWorker;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;

final class DownloadThread extends Thread {

	final TransferTaskManager2 manager; // outer class

	DownloadThread(TransferTaskManager2 transferTaskManager2) {
		super();
		this.manager = transferTaskManager2;
	}

	@Override
	public final void run() {
		TransferTaskManager2.initFromDatabase(TransferTaskManager2.app.getContext());
		
		// Start the download
		
		while(TransferTaskManager2.running){

			if(TransferTaskManager2.app.isConnected())
			{
				// A connected session allows up to AppConfig.maxDownloadRetries concurrent
				// workers; otherwise only one runs at a time.
				TransferTaskManager2.maxTransfers = AppConfig.maxDownloadRetries;
			}
			else
			{
				TransferTaskManager2.maxTransfers = 1;	
			}
				
			if (TransferTaskManager2.app.getNetworkType() == NetworkType.NETWORK_TYPE_NONE)
			{
				TransferTaskManager2.app.updateNetworkType(this.manager.context);
			}
			
			// The empty branch lets Wi-Fi, or a disabled setting, carry on; otherwise the loop
			// stops the worker and exits, notifying refresh callbacks if tasks remain.
			if (TransferTaskManager2.app.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI
					|| !TransferTaskManager2.app.isSettingEnabled()) {
			}
			else
			{
				Logger.debugTagged("newifiJD", "已连接,不满足下载任务的条件，退出任务");
				
				if(TransferTaskManager2.nextTaskOfType(null) != null)
				{
					//任务改变，通知前台更新
					TransferTaskManager2.app.notifyRefreshCallbacks();
				}
				this.manager.stopWorker();
				break;
			}
			
			// Priority is lowered while the app is in the foreground and raised while it is in the
			// background.
			if (SystemUtils.isAppInForeground(this.manager.context))
			{
				this.setPriority(Thread.MIN_PRIORITY);
			}
			else
			{
				this.setPriority(Thread.MAX_PRIORITY);
			}

			// Polls every 100 ms until a worker slot frees or running clears.
			if(TransferTaskManager2.workers.size() >= TransferTaskManager2.maxTransfers)
			{
				do {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} while (TransferTaskManager2.workers.size() >= TransferTaskManager2.maxTransfers && TransferTaskManager2.running);
			}
				
			//获取下次下载任务
			DownloadFile nextTask=null;
			// Without a connection only share-download tasks are picked.
			if(TransferTaskManager2.app.isConnected())
			{
				nextTask = TransferTaskManager2.nextTaskOfType(null);
			}
			else
			{
				nextTask = TransferTaskManager2.nextTaskOfType(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD);
			}
			
			if(nextTask == null || !TransferTaskManager2.running)
			{
				if(!TransferTaskManager2.workers.isEmpty())
				{
					// 没下载任务，但还有work
					try {
						// continue sits inside try, so an interrupted sleep falls through to the
						// block below, which does nothing while nextTask is null or running is
						// false.
						sleep(1000);
						continue;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				else // 所有任务完成
				{
					Logger.debugTagged("newifiJD", "所有任务完成,停止下载");
					
					// Before exiting, restarts the transfer service if TransferTaskManager still
					// reports a task.
					if(TransferTaskManager.hasNextTask())
					{
						TransferTaskManager.startTransferService(this.manager.context);
					}
					break;
				}
			}
			
			//开启新线程下载文件
			if(nextTask != null && TransferTaskManager2.running)
			{
				// A hidden task waits, polling every 100 ms, while any hidden worker runs.
				while (TransferTaskManager2.hasWorkerOfType(TaskType.TASK_HIDDEN) && nextTask.getTaskType() == TaskType.TASK_HIDDEN) {
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			
				if(TransferTaskManager2.running)
				{
					// Skips a task whose remote path already has a worker, then pauses briefly
					// before the next pass.
					if(! TransferTaskManager2.hasWorkerFor(nextTask.getRemotePath()))
					{
						DownloadWorker worker = new DownloadWorker(this.manager.context,nextTask, TransferTaskManager2.listeners);
						TransferThread thread = new TransferThread(this.manager,worker);
						thread.start();
					}
					
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}

		}

		// Reached on every exit from the loop.
		TransferTaskManager2.releaseWorkers();
		Logger.debugTagged("newifiJD", "下载线程结束，线程池中还有" + TransferTaskManager2.workers.size() + "个任务");
	}
}
