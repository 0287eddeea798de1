/*
 * Holds the mount status shared with its MountPollThread and starts, stops or wakes that thread.
 * As a connection listener, it resets the status to checking when a connection finishes and to not
 * mounted when one is cancelled.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.model.Device;

/**
 * 设备挂载状态监视器
 * 
 */
public final class MountStatusMonitor implements FinishCallback {
	private static MountStatusMonitor instance;
	/**
	 * Written by the poll thread and by listener callbacks, and read across threads, hence
	 * volatile.
	 */
	volatile MountStatus mountStatus = MountStatus.STATUS_INIT_AND_CHECKING;
	AppSession core = AppSession.getInstance();
	volatile boolean running = false;
	private Thread thread;

	private MountStatusMonitor() {
		core.addConnectionListener(this);
	}

	public synchronized static MountStatusMonitor getInstance() {
		if (instance == null) {
			instance = new MountStatusMonitor();
		}
		return instance;
	}

	@Override
	public void onCancel() {
		mountStatus = MountStatus.STATUS_NOT_MOUNT;
	}

	@Override
	public void onFinish(Device device, boolean result) {
		mountStatus = MountStatus.STATUS_INIT_AND_CHECKING;
	}

	/**
	 * 开始轮询
	 */
	public synchronized void start() {
		// A new thread is created only when none is alive, so repeated start calls never run two
		// pollers.
		if (thread == null || !thread.isAlive()) {
			running = true;
			thread = new MountPollThread(this);
			thread.start();
		}
	}

	/**
	 * 停止轮询
	 */
	public synchronized void stop() {
		if (thread != null && thread.isAlive()) {
			running = false;
			// Clearing running alone would wait out a 5 s sleep. The interrupt wakes the thread,
			// and join then waits at most 300 ms for it to end.
			thread.interrupt();
			try {
				thread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 唤醒轮询线程
	 */
	public synchronized void wake() {
		if (thread != null && thread.isAlive()) {
			thread.interrupt();
		}
	}
}
