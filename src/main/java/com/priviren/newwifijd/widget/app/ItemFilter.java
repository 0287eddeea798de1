/*
 * Accepts a device only when its device type is a router type; the application class in this
 * package installs it as the connection callback.
 */
package com.priviren.newwifijd.widget.app;

import com.priviren.xcloud.callback.FilterCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceType;

final class ItemFilter implements FilterCallback
{
	final NewWifiJDApplicationExp application;

	ItemFilter(NewWifiJDApplicationExp newWifiJDApplicationExp)
	{
		this.application = newWifiJDApplicationExp;
	}

	@Override
	public final boolean accept(Device device)
	{
		return DeviceType.isRouterType(device.getDeviceType());
	}
}
