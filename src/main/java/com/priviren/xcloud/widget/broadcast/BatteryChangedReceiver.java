/*
 * Keeps the shared AppSession battery level and charging flag current from system broadcasts. A
 * battery-changed broadcast updates the level percentage and sets charging from the reported
 * status. A power connect or disconnect broadcast sets the charging flag directly and then calls
 * ListenerRegistry.drainAll.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.util.ListenerRegistry;
import com.priviren.xcloud.util.Logger;

/**
 * 设备电池状态改变接收器
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		AppSession appState = AppSession.getInstance();
		if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {

			int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

			// Scales the raw level to a percentage: level 45 with scale 50 gives 90. The scale
			// default of 100 leaves the level as it is when that extra is absent.
			int current = level * 100 / scale;
			if (appState.getBatteryLevel() != current) {

				Logger.debugTagged("newifiJD", "设备电量变化百分比......" + current);
			}
			appState.setBatteryLevel(current);

			// Not-charging, unknown and any other status leave the charging flag as it was.
			switch (status) {

			case BatteryManager.BATTERY_STATUS_CHARGING:
			case BatteryManager.BATTERY_STATUS_FULL:

				appState.setCharging(true);
				break;
			case BatteryManager.BATTERY_STATUS_DISCHARGING:

				appState.setCharging(false);
				break;
			default:
				break;
			}
		} else if (Intent.ACTION_POWER_CONNECTED.equals(action)) {

			Logger.debugTagged("newifiJD", "设备开始充电......");
			appState.setCharging(true);

			ListenerRegistry.drainAll();
		} else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {

			Logger.debugTagged("newifiJD", "设备断开电源......");
			appState.setCharging(false);

			ListenerRegistry.drainAll();
		}

	}
}
