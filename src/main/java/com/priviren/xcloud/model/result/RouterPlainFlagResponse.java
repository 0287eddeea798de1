/*
 * Wraps a single enabled flag. The field is public as well as having a setter and getter, so it
 * can also be written directly.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterPlainFlagResponse extends RouterBaseResponse {

    public boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
