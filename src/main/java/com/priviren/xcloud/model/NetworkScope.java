/*
 * Network scope of a connection, INTRANET or INTERNET, stored as an integer value.
 */
package com.priviren.xcloud.model;

/**
 * 网络范围
 */
public enum NetworkScope {
    NONE(-1),
    INTRANET(0),
    INTERNET(1);

    private int value;

    private NetworkScope(int value) {
        this.value = value;
    }

    /**
     * Unknown values, like -1 itself, map to NONE.
     */
    public static NetworkScope fromValue(int value) {
        for (NetworkScope t : NetworkScope.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NONE;
    }
}
