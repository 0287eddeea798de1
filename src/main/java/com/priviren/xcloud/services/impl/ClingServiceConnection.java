/*
 * Wires the bound Android service into DLNAControlServiceImpl. On connect it stores the binder as
 * upnpService, caches upnpService.b() as executor, passes the service's state to
 * upnpService.a().a(...) and calls b() on that executor object.
 */
package com.priviren.xcloud.services.impl;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ClingServiceConnection implements ServiceConnection {
    final DLNAControlServiceImpl service;

    ClingServiceConnection(DLNAControlServiceImpl service) {
        this.service = service;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.service.upnpService = (org.teleal.cling.android.b) service;
        // Every callback in this package is queued through executor, so none can run before this
        // connect has happened.
        this.service.executor = this.service.upnpService.b();
        this.service.upnpService.a().a(this.service.state);
        this.service.upnpService.b().b();
    }

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Only upnpService is cleared; executor keeps the value set on connect.
		this.service.upnpService = null;
	}
}
