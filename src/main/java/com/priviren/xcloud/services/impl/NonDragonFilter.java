/*
 * FilterCallback that accepts every device except those of type DeviceType.DRAGON;
 * DeviceListManager exposes an instance as defaultFilter.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.callback.FilterCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceType;

final class NonDragonFilter
    implements FilterCallback
{

    NonDragonFilter()
    {
    }

    @Override
    public final boolean accept(Device device)
    {
        return device.getDeviceType() != DeviceType.DRAGON;
    }

}
