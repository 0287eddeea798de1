/*
 * Reports a Wi-Fi setting call's outcome: an applied flag, a WifiSetResultCode and a UbusStatus
 * config on top of the base success fields.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterWifiSetResponse extends RouterBaseResponse {

    /**
     * Starts false, so an unfilled response reads as not applied.
     */
    private boolean applied = false;

    private WifiSetResultCode resultCode;

    public void setResultCode(WifiSetResultCode resultCode) {
        this.resultCode = resultCode;
    }

    private UbusStatus config;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

	public boolean isApplied() {
		return applied;
	}
}
