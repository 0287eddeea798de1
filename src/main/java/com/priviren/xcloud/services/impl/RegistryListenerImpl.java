/*
 * Passes each device handed to a(...) to DeviceManager.addDevice and each one handed to b(...) to
 * removeDevice. This keeps the singleton's device set in step with these calls.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.thirdparty.dlna.monitor.DeviceManager;

public final class RegistryListenerImpl extends org.teleal.cling.e.a_2 {
	@Override
    public final void a(org.teleal.cling.c.d.m device) {
    	DeviceManager.getInstance().addDevice(device);
    }

	@Override
    public final void b(final org.teleal.cling.c.d.m device) {
    	DeviceManager.getInstance().removeDevice(device);
    }
}
