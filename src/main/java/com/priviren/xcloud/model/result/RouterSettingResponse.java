/*
 * A router response carrying a UbusStatus config and an integer count. The count reads 0 until
 * setCount is called, so zero alone does not show whether it was set.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterSettingResponse extends RouterBaseResponse {

    private UbusStatus config;

    private int count;

    public void setCount(int count) {
        this.count = count;
    }

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public int getCount() {
        return count;
    }
}
