/*
 * Sets up the application when its process starts. It stores the application context in
 * AppSession, installs CrashHandler as the default handler for uncaught exceptions and runs
 * AppBootstrap. The rest of startup is handed to a StartupThread.
 */
package com.priviren.xcloud.widget.app;

import android.app.Application;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.app.AppBootstrap;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;

/**
 * 移动应用基类
 */
public class XCloudApplication extends Application {
	protected AppSession appManager = AppSession.getInstance();
	
	/**
	 *  电池信息监听接受器
	 */
	BatteryChangedReceiver batteryReceiver;
	/**
	 *  屏幕改变监听接受器
	 */
	ScreenChangeReceiver screenReceiver;

	@Override
	public void onCreate() {
		super.onCreate();

		Logger.debugTagged("newifiJD", "启动小云Application：" + this);
		
		AppSession.getInstance().setContext(this.getApplicationContext());
		
		CrashHandler handler = new CrashHandler(this);
		// Installed before AppBootstrap and the startup thread run, so any crash during them also
		// goes through CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(handler);

		// Runs on the main thread before the slower startup work begins in the background.
		AppBootstrap.initialize(this);

		// 延迟加载设置、启动服务并注册广播接收器
		new StartupThread(this).start();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
