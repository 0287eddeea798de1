/*
 * Polling loop for MountStatusMonitor. While the monitor's running flag holds and the session is
 * connected, it queries the remote connection info about every 5 s and maps the code to a
 * MountStatus. On a change it stores the status in the monitor and in AppSession, and it resets
 * the device disk status when the status is not mounted. Non-router devices count as mounted.
 * Losing the connection clears running, which ends the loop.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.constant.StorageStatus;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.DeviceDiskInfo;

/**
 * 设备挂载状态轮询线程，轮询间隔默认为5s，当设备状态正常（挂载中），每隔20s主动向服务器发送一个轮询命令
 * 
 */
final class MountPollThread extends Thread {
	
	final MountStatusMonitor owner;

	MountPollThread(MountStatusMonitor owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int interval = 5000;// 5s
		// Each full 5 s sleep adds 5000. At 20000, four cycles, while mounted, an extra query is
		// sent and the counter restarts at 0.
		int intervalSum = 0;// 记录循环周期中轮询累积时间，用于控制发送到服务器的轮询命令的周期
		while (owner.running) {
			if (owner.core.isConnected()) {
				
				int status = CorrespondenceHelper.getRemoteConnectInfo();
				// On -1 the status is left alone and the loop retries after 500 ms, without adding
				// to the 20 s counter.
				if (status != -1) {
					MountStatus newStatus = MountStatus.fromCode(status);
					// 无需检测挂载的设备直接视为挂载状态正常
					if (owner.core.getCurConnectedDevice() != null
							&& !owner.core.getCurConnectedDevice()
									.getDeviceType().isRouter()) {
						newStatus = MountStatus.STATUS_MOUNTED;
					}
					// 当设备状态正常时，每20s主动向服务器发送一个轮询指令
					if (newStatus == MountStatus.STATUS_MOUNTED) {
						if (intervalSum >= 20000) {// 20s
							CorrespondenceHelper.getRemoteConnectInfo();
							intervalSum = 0;
						}
					}

					if (newStatus != owner.mountStatus) {
						// 如果是挂载成功
						if (newStatus == MountStatus.STATUS_MOUNTED) {
							CorrespondenceHelper.getRemoteConnectInfo();
						}
						owner.mountStatus = newStatus;
						// 当服务器返回的设备挂载状态时未连接状态时，给设备状态赋值，保证和服务器的状态一直
						if (newStatus == MountStatus.STATUS_NOT_MOUNT
								&& owner.core.getCurConnectedDevice() != null) {
							DeviceDiskInfo deviceDiskInfo = new DeviceDiskInfo();
							deviceDiskInfo.setDiskStatus(StorageStatus.STATUS_NOT_MOUNT);
							owner.core.setDeviceStatus(deviceDiskInfo);
						}
						owner.core.setCurDeviceInfo(owner.mountStatus);
					}

					try {
						Thread.sleep(interval);
						intervalSum += interval;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				owner.running = false;
			}
		}
	}
}
