/*
 * Listens for the "dlnaSearchDevice" broadcast action and asks its owning service to start its
 * DLNA search or wake a search already running.
 */
package com.priviren.xcloud.thirdparty.dlna.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class SearchReceiver extends BroadcastReceiver {

	final XCloudDLNAUpnpService service;

	SearchReceiver(XCloudDLNAUpnpService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("dlnaSearchDevice")) {
			service.startDlnaSearch();
		}
	}
}
