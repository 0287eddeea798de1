/*
 * A response whose done flag starts false and can only be turned on, through markDone, and never
 * back off.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterFlagResponse extends RouterBaseResponse {

    private boolean done = false;

    public boolean isDone() {
        return done;
    }

    public void markDone() {
        this.done = true;
    }
}
