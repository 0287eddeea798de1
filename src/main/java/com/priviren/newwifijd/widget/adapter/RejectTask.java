/*
 * Background job that asks the router to take a ranked device off its MAC reject list, passing the
 * device's name field as the MAC. On success it removes the row at the given position. In both
 * cases a toast names the device by its label.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.entity.RouterRankedDevice;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class RejectTask implements Runnable {

	private final RouterRankedDevice device;
	private final int position;
	final ActionClickListener owner;

	RejectTask(ActionClickListener owner,
			RouterRankedDevice device, int position) {
		this.owner = owner;
		this.device = device;
		this.position = position;
	}

	@Override
	public void run() {
		// A null device does nothing and shows no toast.
		if (device != null) {
			String macs = device.getName();
			if (owner.adapter.service.setMacFilter(Defaults.defaultId,macs,"reject","0").isSuccess()) {
				owner.adapter.removeItem(position);
				ToastUtil.showText(owner.adapter.context.getString(
						R.string.tip_remove_mac_filter_reject_fmt, device.getLabel()),Toast.LENGTH_SHORT);
			} else {
				ToastUtil.showText(owner.adapter.context.getString(
						R.string.tip_remove_mac_filter_reject_fail_fmt, device.getLabel()),Toast.LENGTH_SHORT);
			}
		}
	}
}
