/*
 * A router response carrying a UbusStatus config and a raw list of items. The items stay null
 * until setItems is called and are held by reference, not copied.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;
import java.util.List;

public final class RouterSpeedListResponse extends RouterBaseResponse {

    private UbusStatus config;

    private List items;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setItems(List items) {
        this.items = items;
    }

    public List getItems() {
        return items;
    }
}
