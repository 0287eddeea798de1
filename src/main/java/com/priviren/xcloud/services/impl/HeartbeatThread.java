/*
 * A low-priority thread that sends a heartbeat for this device and then sleeps for the configured
 * interval, until running is cleared. Result 0 resets the failure count, and 8 goes straight to
 * failure handling. Any other result is retried after 3 s, and failure handling starts once enough
 * of these results come in a row. Failure handling may log in again with the last device key; if
 * that is not allowed or fails, it marks the session cut, may show a dialog, may start the owner's
 * background reconnect timer and stops this thread.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;

final class HeartbeatThread extends Thread {

	/**心跳包间隔毫秒*/
	private long intervalMillis = 20000;
	/**应用信息*/
	private AppSession app;
	/**连续心跳包失败的次数*/
	private int consecutiveFailures;
	/**连续心跳包失败的最大次数*/
	private int maxRetries = 3;
	/**心跳包设备号*/
	private String deviceAddress = "";
	/**自动重连失败的次数*/
	private int reconnectCount = 0;
	final ConnectionKeeper owner;
	
	/**
	 * Cleared only by stopRunning. It is volatile so the loop sees a change made from another
	 * thread, and ConnectionKeeper reads it to decide whether to replace this thread.
	 */
	volatile boolean running = true;

	public HeartbeatThread(ConnectionKeeper owner, long interval) {
		this.owner = owner;
		this.intervalMillis = interval;
		app = AppSession.getInstance();
		// The device id is read once here and sent with every heartbeat.
		deviceAddress = SystemUtils.getDeviceId(app.getContext());
		maxRetries = 3;
		setPriority(Thread.MIN_PRIORITY);
	}

	/***
	 * 尝试一次自动重连
	 */
	private boolean tryReconnect() {
		// 自动重连
		Logger.debugTagged("newifiJD", "断线,正在尝试自动重连");
		
		boolean reconnect = false;
		String deviceKey = app.getLastLoginDeviceKey();
		
		ConnectResult connectResult = null;
		// Guests log in with the last device key and no credentials; other users reuse the stored
		// username and password.
		if(app.isGuest()) {
			connectResult = CorrespondenceHelper.login(AppSession.getInstance().getActivity(), deviceKey, null, null);
		} else {
			connectResult = CorrespondenceHelper.login(AppSession.getInstance().getActivity(), deviceKey, app.getUser().getUserName(), app.getUser().getPassword());
		}
		
		// Only SUCCESS_AND_CONNECTED counts. Any other result, including null, raises
		// reconnectCount, which handleFailure uses to limit further attempts.
		if (connectResult == ConnectResult.SUCCESS_AND_CONNECTED) {
			// 自动重连成功
			Logger.debugTagged("newifiJD", "自动重连成功");
			reconnect = true;
			reconnectCount = 0;
			app.setConnectCut(false);
		} else {
			Logger.debugTagged("newifiJD", "自动重连失败");
			reconnect = false;
			app.setConnectCut(true);
			reconnectCount++;
		}
		return reconnect;
	}

	/**
	 * 断线处理，不再自动重连
	 */
	private void onDisconnected() {
		Logger.debugTagged("newifiJD", "断线,不再自动重连," + Thread.currentThread().getName());
		// The session is marked cut before the reconnect timer starts, since ReconnectTask stops
		// at once unless the session is cut.
		app.updateConnectionState(false, null, null);
		
		//修改连接状态
		app.setConnectCut(true);
		String deviceAddr = app.getLastLoginDeviceKey();
		Logger.debugTagged("newifiJD", "心跳检测到连接断开，重连的设备：" + deviceAddr);
		
		//弹框提示
		String deviceName = (null == app.getPreConnectedDevice()) ? "" : app.getPreConnectedDevice().getName();
		if(app.isAutoShowReconnectDialog()) {
			CorrespondenceHelper.disconnectAndShowDialog(owner.context, owner.context.getString(R.string.connection_cut, deviceName), deviceAddr);
		}

		for (Object listener : ConnectionKeeper.listeners) {
		}

		// Background reconnecting starts only when auto-reconnect is on and the app is waiting or
		// not in the foreground.
		if(app.isConfigAutoReconnect() && (app.isSystemWaiting() || !SystemUtils.isAppInForeground(owner.context))) {
			owner.startReconnectTimer();
		}
		
		//启动后台重连后，前台停止心跳检测重连
		owner.stopHeartbeat();
	}

	/**
	 * 处理心跳失败：满足条件时自动重连，否则断线处理
	 */
	private void handleFailure() {
		try {
			boolean needReconnect = true;
			// Reconnecting needs auto-reconnect on, a valid current device and a session that
			// still reports connected. In the foreground it also needs no failed attempt yet
			// (reconnectCount <= 0); in the background it allows up to 10 failures. For example,
			// once 10 background failures are recorded, the next heartbeat failure goes straight
			// to onDisconnected.
			if(app.isConfigAutoReconnect() && app.getCurConnectedDevice() != null && app.getCurConnectedDevice().isValid()) {
				if(SystemUtils.isAppInForeground(owner.context)) {
					if(reconnectCount <= 0 && app.isConnected() && app.getCurConnectedDevice() != null) {
						Logger.debugTagged("newifiJD", "程序在前台运行，需要自动重连,已重连次数:" + reconnectCount);
					} else {
						needReconnect = false;
					}
				} else if(reconnectCount < 10 && app.isConnected() && app.getCurConnectedDevice() != null) {
					Logger.debugTagged("newifiJD", "程序在后台运行，需要自动重连,已重连次数:" + reconnectCount);
				} else {
					needReconnect = false;
				}
			} else {
				needReconnect = false;
			}
			if(needReconnect) {
				Logger.debugTagged("newifiJD", "开始尝试自动重连");
				boolean reconnected = tryReconnect();
				if (!reconnected) {
					while(reconnectCount <= 0) {
						reconnected = tryReconnect();
					}
				}
				if (!reconnected) {
					Logger.debugTagged("newifiJD", "自动重连已经尽力了,不再执行自动重连,由用户手动重连");
					onDisconnected();
				}
			} else {
				Logger.debugTagged("newifiJD", "不再执行自动重连,由用户手动重连");
				onDisconnected();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 停止心跳检测
	 */
	public synchronized void stopRunning() {
		// The guard stops a second call from interrupting again.
		if (running) {
			running = false;
			interrupt();
		}
	}

	@Override
	public void run() {
		// 先休眠1秒再检测心跳
		try {
			Thread.sleep(1 * 1000);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		String threadName = Thread.currentThread().getName();
		while (running) {
			Logger.debugTagged("newifiJD", "正在发送心跳包," + threadName);
			int result = CorrespondenceHelper.heartBeat(deviceAddress);
			Logger.debugTagged("newifiJD", "发送心跳包结果：" + result + "," + threadName);
			if (result == 0) {
				// 心跳成功，重置心跳失败次数
				Logger.debugTagged("newifiJD", "心跳成功，在线," + threadName);
				consecutiveFailures = 0;
			} else if (result == 8) {
				// 心跳失败，不在线
				handleFailure();
			} else {
				Logger.debugTagged("newifiJD", "心跳失败，不确定," + threadName);
				// 心跳失败超过最大次数，断线处理
				if (consecutiveFailures >= maxRetries) {
					Logger.debugTagged("newifiJD", "心跳失败，不确定，超过最大重试次数，断线," + threadName);
					handleFailure();
				}
				// 心跳失败，等待重试3秒
				try {
					Logger.debugTagged("newifiJD", "心跳失败，不确定，正准备重试," + threadName);
					Thread.sleep(3 * 1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				consecutiveFailures++;
				// Skips the normal interval sleep, so the retry follows after only 3 s.
				continue;
			}
			// If a failure path has called stopRunning from this thread, the pending interrupt
			// makes this sleep throw at once, so the loop exits without waiting a full interval.
			try {
				Thread.sleep(intervalMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		Logger.debugTagged("newifiJD", "停止心跳检测," + threadName);
	}

}
