/*
 * Owns the heartbeat thread that watches the device connection, and the timer that retries login
 * in the background. startHeartbeat creates a HeartbeatThread. When that thread finds the device
 * gone, it may call startReconnectTimer, which runs a ReconnectTask every 30 seconds. The static
 * timer, listener list and reconnecting flag are shared with those tasks, and the tasks cancel the
 * timer and clear the flag themselves.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 心跳检测与自动重连管理
 * 
 */
public final class ConnectionKeeper {
	/**上下文信息*/
	Context context;
	/**心跳监听线程*/
	private HeartbeatThread heartbeat;
	/**重连定时器*/
	static Timer reconnectTimer;
	/**心跳监听器*/
	static List listeners = new ArrayList();
	/**是否在自动重连*/
	static volatile boolean reconnecting = false;
	
	public ConnectionKeeper(Context context) {
		this.context = context;
	}
	
	/**
	 * 以动作"7"启动NetTransmissionService
	 */
	public static void startNetService(Context context) {
		// Both service methods send NetTransmissionService an intent through startService and
		// differ only in the action string, which is passed as it stands.
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("7");
		context.startService(intent);
	}
	
	/**
	 * 以动作"6"启动NetTransmissionService
	 */
	public static void stopNetService(Context context) {
		Intent intent = new Intent(context, NetTransmissionService.class);
		intent.setAction("6");
		context.startService(intent);
	}
	
	/**
	 * 启动心跳监听线程
	 */
	public synchronized void startHeartbeat() {
		Logger.debugTagged("newifiJD", "准备启动心跳监听线程");
		// A new thread is made when there is none, when the old one is alive but told to stop, or
		// when it has terminated. A thread still running normally is left alone, so repeated calls
		// don't stack threads.
		if(null == heartbeat || (heartbeat.isAlive() && !heartbeat.running) || (null != heartbeat && heartbeat.getState() == Thread.State.TERMINATED)) {
			//心跳包间隔，配置值无效时使用默认20秒
			int heartInterval = AppSession.getInstance().getConfigHeartbeatInterval();
			heartbeat = new HeartbeatThread(this, heartInterval > 0 ? heartInterval : 20000L);
			heartbeat.start();
			Logger.debugTagged("newifiJD", "心跳监听线程启动");
		}
	}
	
	/**
	 * 停止心跳监听线程
	 */
	public void stopHeartbeat() {
		// Only flags and interrupts the thread and does not wait for it to end, so startHeartbeat
		// may briefly see it alive with running false and replace it.
		if(null != heartbeat && heartbeat.isAlive()) {
			heartbeat.stopRunning();
			Logger.debugTagged("newifiJD", "心跳监听线程停止," + Thread.currentThread().getName());
		}
	}
	
	public void interruptHeartbeat() {
		// An interrupt cuts the thread's current sleep short; run catches it and sends the next
		// heartbeat early.
		if(null != heartbeat && heartbeat.isAlive() && heartbeat.running) {
			heartbeat.interrupt();
		}
	}
	
	/**
	 * 启动自动重连定时器
	 */
	public synchronized void startReconnectTimer() {
		// The flag stops a second timer from starting; ReconnectTask clears it when it cancels the
		// timer.
		if(reconnecting) {
			return;
		}
		
		if(null != reconnectTimer) 
			reconnectTimer.cancel();
		
		Logger.debugTagged("newifiJD", "后台自动重连定时器启动");
		reconnectTimer = new Timer();
		reconnecting = true;
		// The first attempt runs at once (delay 0), then every 30 000 ms.
		reconnectTimer.schedule(new ReconnectTask(this), 0, 30 * 1000);
	}

}
