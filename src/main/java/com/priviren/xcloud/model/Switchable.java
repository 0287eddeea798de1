/*
 * Abstract base exposing a single enabled flag, which starts false.
 */
package com.priviren.xcloud.model;

/**
 * 可切换的
 */
public abstract class Switchable {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }
}
