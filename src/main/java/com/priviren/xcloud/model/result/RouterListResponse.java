/*
 * Carries a UbusStatus config and a raw device list as a router response. The list stays null
 * until setDeviceList is called, so callers of getDeviceList must allow for null.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;
import java.util.List;

public final class RouterListResponse extends RouterBaseResponse {

    private UbusStatus config;

    private List deviceList;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setDeviceList(List deviceList) {
        this.deviceList = deviceList;
    }

    public List getDeviceList() {
        return deviceList;
    }
}
