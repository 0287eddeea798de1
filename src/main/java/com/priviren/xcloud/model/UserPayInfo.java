/*
 * Holds a user's payment and VIP details for a device type; this class offers getters for the
 * device type and remaining time and a toString for printing.
 */
package com.priviren.xcloud.model;

public final class UserPayInfo extends BaseModel {
    private String userName;
    private DeviceType deviceType;
    private long leavingTime;
    private int vipScore;
    private int vipLevel;

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public long getLeavingTime() {
        return leavingTime;
    }

    @Override
    public String toString() {
        return "UserPayInfo [userName=" + userName + ", deviceType=" + deviceType
                + ", leavingTime=" + leavingTime + ", vipScore=" + vipScore
                + ", vipLevel=" + vipLevel + "]";
    }
}
