/*
 * A router response that adds only a UbusStatus config, with a setter but no getter, to the base
 * success, type and error fields.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterSetResponse extends RouterBaseResponse {

    private UbusStatus config;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }
}
