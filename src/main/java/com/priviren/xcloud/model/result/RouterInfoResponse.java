/*
 * Carries firmware version, hardware version and device model strings plus a UbusStatus config as
 * a router response. The device model is the only one of these with a getter, so firmware,
 * hardware and config are written here but not read back within the class.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterInfoResponse extends RouterBaseResponse {

    private UbusStatus config;
    private String firmwareVersion;
    private String deviceModel;

    private String hardwareVersion;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }
}
