/*
 * Singleton for a sync-status polling thread. stop sets stopRequested, interrupts the thread and
 * waits up to 300 ms. wake sets running and interrupts the thread so a wait is cut short.
 */
package com.priviren.xcloud.services.impl;

import java.util.HashMap;
import java.util.Map;

import com.priviren.xcloud.AppSession;

/**
 * 同步状态监视器，用于动态检测当前设备下配置同步任务的同步状态
 * 
 */
public final class SyncStatusMonitor {
	private static SyncStatusMonitor instance;
	private AppSession core = AppSession.getInstance();
	private SyncStatus status = SyncStatus.STATUS_INIT;

	private int intervalMs = 5000;// 5s

	private Thread thread;
	private Map pendingTasks = new HashMap();

	private boolean running = true;// 线程运行标识
	/**
	 * Volatile so a thread reading it sees the request written by stop().
	 */
	private volatile boolean stopRequested = false;// 线程停止标识

	private SyncStatusMonitor() {
	}

	/**
	 * 同步方法，返回本类唯一实例，避免本对象重复创建
	 * 
	 * @return 本类唯一实例
	 */
	public synchronized static SyncStatusMonitor getInstance() {
		if (instance == null) {
			instance = new SyncStatusMonitor();
		}
		return instance;
	}

	/**
	 * 停止同步状态轮询线程
	 */
	public synchronized void stop() {
		// Both stop and wake do nothing unless a thread is set and still alive.
		if (thread != null && thread.isAlive()) {
			stopRequested = true;// 停止线程
			thread.interrupt();
			try {
				thread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 唤醒同步状态轮询线程
	 */
	public synchronized void wake() {
		if (thread != null && thread.isAlive()) {
			running = true;
			thread.interrupt();
		}
	}
}
