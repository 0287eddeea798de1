/*
 * Applies the result of a router connect attempt on the UI thread. The progress dialog is closed,
 * device statuses in the adapter are updated, and a toast names the device. On failure only the
 * attempted device becomes DISCONNECT. On success every listed device is first set to DISCONNECT
 * and then the attempted one to CONNECTED, leaving it as the only one marked connected.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.List;

final class SwitchRouterConnectResult implements Runnable {
	final SwitchRouterConnectThread thread;
    private final boolean connected;
    private final Device device;

	SwitchRouterConnectResult(SwitchRouterConnectThread thread, boolean connected, Device device) {
		this.thread = thread;
		this.connected = connected;
		this.device = device;
	}

	@Override
	public final void run() {
        // The dialog is checked first because it may be missing or already closed.
        if (thread.activity.dialog != null && thread.activity.dialog.isShowing())
        	thread.activity.dialog.dismiss();
        
        if (!connected) {
        	device.setConnectStatus(ConnectStatus.DISCONNECT);
        	thread.activity.adapter.refresh();
            ToastUtil.showText(thread.activity.getString(R.string.info_router_connect_failed, device.getName()), 
            		Toast.LENGTH_SHORT);
        } else {
            for (Device item : (List<Device>) thread.activity.adapter.getItems()) {
            	item.setConnectStatus(ConnectStatus.DISCONNECT);
            }
            
            device.setConnectStatus(ConnectStatus.CONNECTED);
            // refresh runs after all status changes, so the list redraws with the final states.
            thread.activity.adapter.refresh();
            ToastUtil.showText(thread.activity.getString(R.string.info_router_connect_success,
            		device.getName()), Toast.LENGTH_SHORT);
        }
    }
}
