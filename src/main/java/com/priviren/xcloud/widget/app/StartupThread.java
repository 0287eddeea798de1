/*
 * Finishes application startup off the main thread. It waits half a second, loads settings,
 * records the network type, and starts the transfer and local-network services. It then registers
 * receivers for screen, battery and connectivity broadcasts. Only after all of that does it clear
 * AppSession's waiting flag and start the net service.
 */
package com.priviren.xcloud.widget.app;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.services.impl.TransferTaskManager;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.app.AppBootstrap;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;
import com.priviren.xcloud.widget.service.LocalInspectService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

final class StartupThread extends Thread{
	
	final XCloudApplication application;
	
	StartupThread(XCloudApplication application){
		this.application = application;
	}

	@Override
	public final void run() {
		try {
			// An interrupt during the delay is only logged, and startup carries on.
			Thread.sleep(500l);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		
		// 加载设置
		AppSession.getInstance().loadSettings();

		// The network type is recorded before the services start, so they can read it from the
		// session.
		NetworkType networkType = NetworkMonitor.getNetworkType(application);
		AppSession.getInstance().setNetworkType(networkType);
		
		// 启动传输服务
		Intent intent = new Intent(application.getApplicationContext(), NetTransmissionService.class);
		// Uses the application context so the services are not tied to any one activity.
		application.getApplicationContext().startService(intent);
		
		// 启动局域网服务
		Intent startIntent = new Intent(application.getApplicationContext(), LocalInspectService.class);
		application.getApplicationContext().startService(startIntent);
		
		TransferTaskManager.startTransferService(application.getApplicationContext());
		TransferTaskManager2.startTransmissionService(application.getApplicationContext());
		
		// 启动UI状态监听广播消息接收器
		application.screenReceiver = new ScreenChangeReceiver();
		IntentFilter screenIntentFilter = new IntentFilter();
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
		screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
		// The screen and battery receivers are kept on the application's fields, so the
		// application holds a reference to them.
		application.registerReceiver(application.screenReceiver, screenIntentFilter);
		
		// 启动电池状态监听广播消息接收器
		application.batteryReceiver = new BatteryChangedReceiver();
		IntentFilter batteryIntentFilter = new IntentFilter();
		batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
		batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
		application.registerReceiver(application.batteryReceiver, batteryIntentFilter);
		
		// 启动网络变化监听广播消息接收器
		BroadcastReceiver systemStartedReceiver = new NetworkChangeReceiver();
		// The connectivity receiver is held only by this local variable and by its registration.
		IntentFilter systemStartedIntentFilter = new IntentFilter();
		systemStartedIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		application.registerReceiver(systemStartedReceiver, systemStartedIntentFilter);

		// The waiting flag is cleared only after every service has started and every receiver is
		// registered.
		AppSession.getInstance().setSystemWaiting(false);
		
		AppBootstrap.startNetService(application.getApplicationContext());
	}
}
