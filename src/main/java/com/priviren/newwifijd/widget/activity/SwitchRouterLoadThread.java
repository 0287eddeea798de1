/*
 * Background thread that loads the router list and posts the next UI step. It posts
 * SwitchRouterEmptyUpdater for a null or empty list and SwitchRouterListUpdater otherwise.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.List;

final class SwitchRouterLoadThread extends Thread {
	final SwitchRouterActivity activity;
    private final boolean useSavedList;

	SwitchRouterLoadThread(SwitchRouterActivity activity) {
		this.activity = activity;
		// The constructor fixes this to true, so run loads the list through getOnlineDeviceList
		// with the current user.
		this.useSavedList = true;
	}

	@Override
	public final void run() {
        List localList = null;
        if (this.useSavedList)
            localList = activity.service.getOnlineDeviceList(activity.getApplicationContext(), activity.appManager.getUser());
        else if (activity.appManager.isLogin())
            localList = activity.service.getOnlineDevices();

        if (localList == null || localList.isEmpty()) {
        	activity.runOnUiThread(new SwitchRouterEmptyUpdater(this));
        } else
        	activity.runOnUiThread(new SwitchRouterListUpdater(this, localList));
    }
}
