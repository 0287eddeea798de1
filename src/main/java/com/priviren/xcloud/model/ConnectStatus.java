/*
 * Four connection states a device can be in, including waiting.
 */
package com.priviren.xcloud.model;

/**
 * 连接状态
 */
public enum ConnectStatus {
    DISCONNECT, CONNECTING, CONNECTED, WAITING;
}
