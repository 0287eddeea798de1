/*
 * Fetches the router's device records for the activity's timestamp on the calling thread and turns
 * each record into a RouterConnectDevice. The finished list is posted to the UI thread through
 * FamiliarDeviceListUpdater. Each record maps value to MAC, note to name, type to IP and extra to
 * wired or wireless. A device is flagged as host when its MAC matches this phone's MAC. Nothing is
 * posted when the response is null, unsuccessful or has no device list.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.entity.ConnectFrequency;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.model.result.RouterDetail;
import com.priviren.xcloud.model.result.RouterListResponse;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.SystemUtils;

import java.util.ArrayList;
import java.util.List;

final class FamiliarDeviceLoader implements Runnable {
	final ShowFamiliarDeviceActivity activity;

	FamiliarDeviceLoader(ShowFamiliarDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        // The request passes the activity's timestamp field as its second argument.
        RouterListResponse localRouterListResponse = RouterApi.getInstance().getStrangeDeviceInfo(Defaults.defaultId, activity.timestamp);
        if (localRouterListResponse != null && localRouterListResponse.isSuccess() && localRouterListResponse.getDeviceList() != null) {
            localRouterListResponse.getDeviceList().size();
            
            // The local MAC is read once per run with ':' separators. When it is null, every
            // device is marked as not the host.
            String hostMac = SystemUtils.getMacAddress(":", activity.appManager.getContext());
            List<RouterConnectDevice> deviceList = new ArrayList<RouterConnectDevice>();
            if (localRouterListResponse != null && localRouterListResponse.getDeviceList() != null) {
	            for (RouterDetail detail : (List<RouterDetail>) localRouterListResponse.getDeviceList()) {
	                RouterConnectDevice connectDevice = new RouterConnectDevice();
	                // The sort key is parsed as a decimal count of seconds. A key that is not a
	                // valid long makes parseLong throw NumberFormatException, which ends run with
	                // nothing posted.
	                long connectedTime = Long.parseLong(detail.getSortKey());
	                connectDevice.setMac(detail.getValue());
	                connectDevice.setDeviceName(detail.getNote());
	                connectDevice.setIp(detail.getType());
	                // "0" marks a wired connection
	                if (detail.getExtra().equals("0"))
	                    connectDevice.setFrequency(ConnectFrequency.TYPE_WIRED);
	                else
	                    connectDevice.setFrequency(ConnectFrequency.TYPE_WIRELESS);
	                // This is in seconds since the epoch, the same unit as the sort key. For a
	                // sort key of 1000000000 and a current time of 1000000600, the connected time
	                // set is 600.
	                long curTime = System.currentTimeMillis() / 1000;
	                connectDevice.setConnectedTime(curTime - connectedTime);
	                String mac = detail.getValue();
	                // Case is ignored, so an upper-case record MAC still matches a lower-case
	                // local one.
	                if (hostMac != null && hostMac.equalsIgnoreCase(mac))
	                	connectDevice.putExtra("isHost", true);
	                else
	                	connectDevice.putExtra("isHost", false);
	                deviceList.add(connectDevice);
	            }
	            
                // The adapter is changed on the UI thread, so the list is handed over through
                // runOnUiThread. An empty device list is still posted.
                activity.runOnUiThread(new FamiliarDeviceListUpdater(this, deviceList));
            }
        }
    }
}
