/*
 * Configures the application at start-up: it sets the app directory, runs the base initialisation,
 * then sets connection, reconnect, notification, charging, battery and screen-size options on the
 * inherited appManager.
 */
package com.priviren.newwifijd.widget.app;

import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.widget.app.XCloudApplication;
import com.priviren.xcloud.widget.expand.ToastUtil;

public class NewWifiJDApplicationExp extends XCloudApplication
{
	/**
	 * 应用运行时Application的初始化应该在这里进行
	 */
	@Override
	public void onCreate()
	{
		// This runs before super.onCreate(), so the directory is already set while the base class
		// initialises.
		Constants.setAppDirectory("/newifiJd");
		super.onCreate();
		ToastUtil.setCustomToastIds();
		appManager.setConnectionCallback(new ItemFilter(this));
		appManager.setAutoShowReconnectDialog(true);
		appManager.setConfigAutoReconnect(true);
		appManager.enableUseThunderInHttp();
		appManager.setAutoNotifyWhenConnected(true);
		appManager.enableChargeOnlyDefault();
		appManager.setLowBattery(true);
		
		appManager.setAutoNotifyWhenConnected(true);
		appManager.setAutoShowReconnectDialog(true);
		appManager.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
		appManager.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
	}
}
