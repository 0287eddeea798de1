/*
 * A router response carrying an enabled flag, start and end times as raw longs, and a UbusStatus
 * config. The flag starts false and the times start at 0. Only enabled and startTime have getters,
 * so endTime and config are written here but not read back within the class.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterTimeResponse extends RouterBaseResponse {

    private boolean enabled = false;
    private long startTime;
    private long endTime;

    private UbusStatus config;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getStartTime() {
        return startTime;
    }
}
