/*
 * Fetches the result of RouterApi.getMacFilterInfo for the default id and, when that result is
 * enabled, hands its device list to the activity's device adapter. It then sleeps for the
 * activity's refresh interval; an interrupt only prints the stack trace.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.newwifijd.common.Defaults;
import com.priviren.xcloud.model.result.RouterDisabledListResponse;
import com.priviren.xcloud.services.impl.RouterApi;

import java.util.List;

final class BlacklistRefreshRunnable implements Runnable {
    final BlacklistDeviceActivity activity;

    BlacklistRefreshRunnable(BlacklistDeviceActivity paramBlacklistDeviceActivity) {
	this.activity = paramBlacklistDeviceActivity;
    }

    @Override
    public final void run() {
	    RouterDisabledListResponse response = RouterApi
		    .getMacFilterInfo(Defaults.defaultId);
	if (response.isEnabled()) {
        List localList = response
                .getDeviceList();
	    // A null or empty list leaves the adapter's current items in place.
	    if ((localList != null) && (localList.size() > 0))
		activity.deviceAdapter.setItems(localList);
	}
	try {
	    Thread.sleep(activity.refreshInterval);
	    return;
	} catch (InterruptedException localInterruptedException) {
	    localInterruptedException.printStackTrace();
	}
    }
}
