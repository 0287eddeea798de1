/*
 * A handler on the looper of the thread that creates it, passed to LocalInspectService's media
 * observers; handleMessage only logs before the default handling.
 */
package com.priviren.xcloud.widget.service;

import android.os.Handler;
import android.os.Message;

import com.priviren.xcloud.util.Logger;

final class ServiceHandler extends Handler {

	@Override
    public final void handleMessage(Message msg) {
		Logger.debugTagged("newifiJD", "handle message.......");
		super.handleMessage(msg);
	}
	
	final LocalInspectService service;

	ServiceHandler(LocalInspectService service) {
		super();
		this.service = service;
	}
}
