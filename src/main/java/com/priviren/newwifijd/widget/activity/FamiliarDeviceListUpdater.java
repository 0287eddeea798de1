/*
 * UI-thread step posted by FamiliarDeviceLoader that gives the built device list to the activity's
 * adapter through replaceItems.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.List;

final class FamiliarDeviceListUpdater implements Runnable {
	final FamiliarDeviceLoader loader;
    private final List deviceList;

	FamiliarDeviceListUpdater(FamiliarDeviceLoader loader, List deviceList) {
		this.loader = loader;
		this.deviceList = deviceList;
	}

	@Override
	public final void run() {
        // The adapter may not exist yet or any more, and in that case the list is dropped without
        // an error.
        if (loader.activity.deviceAdapter != null) {
        	loader.activity.deviceAdapter.replaceItems(deviceList);
        }
    }
}
