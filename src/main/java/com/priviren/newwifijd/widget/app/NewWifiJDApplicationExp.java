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
		// Set before super.onCreate(), so the base class's own start-up already sees this app
		// directory.
		Constants.setAppDirectory("/newifiJd");
		super.onCreate();
		ToastUtil.setCustomToastIds();
		AppManager.setItemFilter(new ItemFilter(this));
		AppManager.setAutoShowReconnectDialog(true);
		AppManager.setConfigAutoReconnect(true);
		AppManager.enableUseThunderInHttp();
		AppManager.setAutoNotifyWhenConnected(true);
		AppManager.enableChargeOnlyDefault();
		AppManager.setLowBattery(true);
		
		AppManager.setAutoNotifyWhenConnected(true);
		AppManager.setAutoShowReconnectDialog(true);
		// Screen size is captured once here, in pixels, and is not updated again in this class.
		AppManager.setScreenWidth(getResources().getDisplayMetrics().widthPixels);
		AppManager.setScreenHeight(getResources().getDisplayMetrics().heightPixels);
	}
}
