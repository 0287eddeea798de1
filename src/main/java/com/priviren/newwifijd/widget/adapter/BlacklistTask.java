/*
 * Background job that asks the router to put one connected device on its MAC reject list, then
 * removes its row and shows a result toast. The host device and wired devices are refused with a
 * toast before any request is sent.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.entity.ConnectFrequency;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class BlacklistTask implements Runnable {

	private final RouterConnectDevice device;
	private final int position;
	final BlacklistClickListener listener;

	BlacklistTask(BlacklistClickListener listener,
			RouterConnectDevice device, int position) {
		this.listener = listener;
		this.device = device;
		this.position = position;
	}

	@Override
	public void run() {
		if (this.device != null) {
			// The extra goes through String.valueOf, so a missing value becomes "null" and
			// Boolean.valueOf gives false; only the text "true", in any case, marks the host.
			if(Boolean.valueOf(String.valueOf(device.getExtra("isHost")))){
				ToastUtil.showResource(R.string.tip_can_not_be_added_rejected_local, Toast.LENGTH_SHORT);
			}else{
				if(device.getFrequency() == ConnectFrequency.TYPE_WIRED){
					ToastUtil.showResource(R.string.tip_can_not_be_added_rejected_access_wired, Toast.LENGTH_SHORT);
				}else{
					String macs = this.device.getMac();
					// On success the row is removed at the position captured when the row was
					// drawn; on failure the list is left as is and the failure toast is shown.
					if (this.listener.adapter.deviceService.setMacFilter(Defaults.defaultId,macs,"reject","1").isSuccess()) {
						this.listener.adapter.removeItem(this.position);
						ToastUtil.showText(this.listener.adapter.context.getString(
								R.string.tip_add_connect_device_reject_success_fmt,device.getDeviceName()),Toast.LENGTH_SHORT);
						Logger.debugTagged("xCloud_LogMsg", new StringBuffer("拉黑设备成功--Name:").append(device.getDeviceName())
								.toString());
					} else {
						ToastUtil.showText(this.listener.adapter.context.getString(
								R.string.tip_add_connect_device_reject_fail_fmt,device.getDeviceName()),Toast.LENGTH_SHORT);
						Logger.debugTagged("xCloud_LogMsg", new StringBuffer("拉黑设备失败--Name:").append(device.getDeviceName())
								.toString());
					}
				}
			}
		} else {
			Logger.debugTagged("xCloud_LogMsg", new StringBuffer("拉黑设备失败，设备句柄为空！")
					.toString());
		}
	}
}
