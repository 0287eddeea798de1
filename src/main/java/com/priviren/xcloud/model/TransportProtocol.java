/*
 * Transport protocol of a device connection, TCP, UDT or TRANSITION, keyed by an integer value.
 */
package com.priviren.xcloud.model;

/**
 * 传输协议
 */
public enum TransportProtocol {
    NONE(-1),
    TCP(0),
    UDT(1),
    TRANSITION(2);

    private int value;

    private TransportProtocol(int value) {
        this.value = value;
    }

    /**
     * Unknown values, like -1 itself, map to NONE.
     */
    public static TransportProtocol fromValue(int value) {
        for (TransportProtocol t : TransportProtocol.values()) {
            if (t.value == value) {
                return t;
            }
        }
        return NONE;
    }
}
