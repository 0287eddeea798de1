/*
 * Background thread that connects to a router device with the given user name and password. It
 * chooses the LAN or WAN connect call from device.isLanDevice, then posts the boolean result and
 * the device to the UI thread as a SwitchRouterConnectResult. Each branch logs the path it chose
 * and the result.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.util.Logger;

final class SwitchRouterConnectThread extends Thread {
	final SwitchRouterActivity activity;
    private final String userName;
    private final String password;
    private final Device device;

	SwitchRouterConnectThread(SwitchRouterActivity activity, Device device, String userName, String password) {
		this.activity = activity;
		this.device = device;
		this.userName = userName;
		this.password = password;
	}

	@Override
	public final void run() {
        boolean connected = false;
        
        if (device.isLanDevice()) {
        	Logger.debugWithRemote("Connecting YUN device uses LAN connection.", true);
        	
        	connected = CorrespondenceHelper.connectLanDevice(activity.getApplicationContext(), userName, password, device);
        	
        	Logger.debugWithRemote("Result of connect is " + connected, true);
        } else {
        	Logger.debugWithRemote("Connecting YUN device uses WAN connection.", true);
        	
        	connected = CorrespondenceHelper.connectWanDevice(activity.getApplicationContext(), userName, password, device);
        	
        	Logger.debugWithRemote("Result of connect is " + connected, true);
        }
        
        // The result is posted whether or not connecting succeeded, so the dialog is closed and
        // the device status updated in both cases.
        activity.runOnUiThread(new SwitchRouterConnectResult(this, connected, device));
    }
}
