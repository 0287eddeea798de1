/*
 * Callback that DeviceManager passes its selected d to when dropping that selection.
 */
package com.priviren.xcloud.thirdparty.dlna.monitor;

import org.teleal.cling.c.d.d;

public interface DeviceCallback
{
    public abstract void onDevice(d device);

}
