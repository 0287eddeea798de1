/*
 * Carries a device list, an enabled flag and a UbusStatus config as a router response. The list is
 * raw, so its element type is not fixed here.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;
import java.util.List;

public final class RouterBlockListResponse extends RouterBaseResponse {

    private boolean enabled = false;
    /**
     * Null until setDeviceList is called. The reference is stored as given, so later changes by
     * the caller show through getDeviceList.
     */
    private List deviceList;

    private UbusStatus config;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setDeviceList(List deviceList) {
        this.deviceList = deviceList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List getDeviceList() {
        return deviceList;
    }
}
