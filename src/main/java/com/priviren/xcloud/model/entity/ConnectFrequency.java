/*
 * Tags how a connected device reaches the router, giving each constant a fixed integer code that
 * follows the numbering listed in the comment below.
 */
package com.priviren.xcloud.model.entity;

public enum ConnectFrequency {

    /*
            0           设备链接的无线信号是 2.4G
            1           设备链接的无线信号是 5G
            2           设备有线连接
            3           设备无线连接的信号频率未知

     */
    TYPE_24G(0),

    TYPE_5G(1),

    TYPE_WIRED(2),

    /**
     * 无线信号，未知频率
     */
    TYPE_WIRELESS(3);

    private int code;

    private ConnectFrequency(int code) {
        this.code = code;
    }
}
