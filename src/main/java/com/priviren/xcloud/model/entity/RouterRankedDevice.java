/*
 * Names a device with a display label and an integer priority, and orders instances by that
 * priority through the raw Comparable.
 */
package com.priviren.xcloud.model.entity;

import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterRankedDevice extends RouterBaseResponse implements Comparable {

    private String name;

    private String label;

    private int priority;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // Higher priority sorts first
    @Override
    public int compareTo(Object another) {
        // Example: this priority 2 against another's 5 gives 5 - 2 = 3, which is positive, so this
        // device sorts after the other.
        return ((RouterRankedDevice)another).priority - this.priority;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }
}
