/*
 * Online, offline and booting states, each tied to a lowercase text label used to convert from
 * text.
 */
package com.priviren.xcloud.model;

/**
 * 状态
 */
public enum DeviceStatus {
    ONLINE("online"),// 在线
    OFFLINE("offline"),// 离线
    BOOTING("booting");// 正在启动

    private String label;

    private DeviceStatus(String label) {
        this.label = label;
    }

    /**
     * Exact, case-sensitive match on the label; "Online", null or unknown text returns null.
     */
    public static DeviceStatus fromLabel(String label) {
        for (DeviceStatus e : DeviceStatus.values()) {
            if (e.getLabel().equals(label)) {
                return e;
            }
        }
        return null;
    }

    public String getLabel() {
        return label;
    }
}
