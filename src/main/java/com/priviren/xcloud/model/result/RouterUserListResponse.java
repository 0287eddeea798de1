/*
 * A router response carrying a raw user list, an enabled flag and a UbusStatus config. The user
 * list has a getter, while enabled and config are only settable. The list stays null until
 * setUserList is called.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.router.RouterBaseResponse;
import java.util.List;

public final class RouterUserListResponse extends RouterBaseResponse {

    private boolean enabled = false;
    private List userList;

    private UbusStatus config;

    public void setConfig(UbusStatus config) {
        this.config = config;
    }

    public void setUserList(List userList) {
        this.userList = userList;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List getUserList() {
        return userList;
    }
}
