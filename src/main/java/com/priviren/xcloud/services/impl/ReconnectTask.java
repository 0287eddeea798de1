/*
 * Timer task run by ConnectionKeeper's reconnect timer every 30 s. While the session is not
 * connected and is marked cut, each run tries one login with the last device key. Otherwise it
 * cancels the shared timer and clears ConnectionKeeper.reconnecting, which lets
 * startReconnectTimer start again. A successful login, or three no-device results, also cancels
 * the timer.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.util.Logger;

import java.util.TimerTask;

final class ReconnectTask extends TimerTask {
	
	/**连接失败次数*/
	private int failCount = 0;
	
	final ConnectionKeeper owner;
	
	ReconnectTask(ConnectionKeeper owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		AppSession app = AppSession.getInstance();
		//判断状态：未连上&&断线
		if (!app.isConnected() && app.isConnectCut()) {
			//修改状态
			CorrespondenceHelper.resetState();
			Logger.debugTagged("newifiJD", "后台定时器正在尝试自动重连");
			ConnectResult resultConnect = null;
			String deviceKey = app.getLastLoginDeviceKey();
			
			// Guests log in without credentials, others with the stored username and password.
			// This uses the application context, not the activity that HeartbeatThread uses.
			if(app.isGuest()) {
				resultConnect = CorrespondenceHelper.login(AppSession.getInstance().getContext(), deviceKey, null, null);
			} else {
				resultConnect = CorrespondenceHelper.login(AppSession.getInstance().getContext(), deviceKey, app.getUser().getUserName(), app.getUser().getPassword());
			}
			
			if (resultConnect == ConnectResult.SUCCESS_AND_CONNECTED) {
				// 自动重连成功
				Logger.debugTagged("newifiJD", "后台定时器自动重连成功");
				app.setConnectCut(false);
				// Cancelling from inside its own task stops later runs, and clearing the flag lets
				// a later disconnect start a new timer.
				ConnectionKeeper.reconnectTimer.cancel();
				ConnectionKeeper.reconnecting = false;
			} else if(resultConnect == ConnectResult.FAILED_NO_DEVICE) {
				// failCount lives in this task instance, so each new timer starts again from zero.
				// If every attempt finds no device, the runs at 0, 30 and 60 s bring it to 3 and
				// the timer stops.
				failCount++;
				if(failCount >= 3) {
					//不再自动重连
					ConnectionKeeper.reconnectTimer.cancel();
					ConnectionKeeper.reconnecting = false;
					Logger.debugTagged("newifiJD", "后台重连定时器发现设备多次不在线，不再自动重连");
					// The session stays cut and is marked disconnected, so no retry happens until
					// startReconnectTimer is called again.
					app.setConnectCut(true);
					app.updateConnectionState(false, null, null);
					
					String deviceAddr = app.getLastLoginDeviceKey();
					Logger.debugTagged("newifiJD", "后台重连定时器弹出断开连接的通知，断开的设备是：" + deviceAddr);
					
					String deviceName = (null == app.getPreConnectedDevice()) ? "" : app.getPreConnectedDevice().getName();
					if(app.isAutoShowReconnectDialog()) {
						CorrespondenceHelper.disconnectAndShowDialog(owner.context, owner.context.getString(R.string.connection_cut, deviceName), deviceAddr);
					}
				}
			} else {
				Logger.debugTagged("newifiJD", "后台定时器自动重连失败");
				// Other failures keep the timer running and don't count toward the three-result
				// limit.
				app.setConnectCut(true);
			}
		} else {
			// 已经连上不再重连
			Logger.debugTagged("newifiJD", "后台定时器发现已经连上或未断开，停止定时器");
			// Also reached when the session was reconnected elsewhere, so the timer ends itself on
			// its next tick.
			ConnectionKeeper.reconnectTimer.cancel();
			ConnectionKeeper.reconnecting = false;
		}
	}
}
