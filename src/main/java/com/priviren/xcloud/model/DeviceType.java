/*
 * Device kinds with integer codes from -1 to 11, plus helpers that group codes into NAS and router
 * families.
 */
package com.priviren.xcloud.model;

/**
 * 设备类型
 */
public enum DeviceType {
    UNKONW(-1),
    IOS(0),
    MAC(1),
    WIN(2),
    LINUX(3),
    IPHONE(4),
    ANDROID(5),
    SYNOLOGY(6),//synology  nas
    QNAP(7),//QNAP nas
    ASUS(8),//ASUS Router
    THECUS(9),
    XROUTER(10),
    DRAGON(11);

    private int code = -1;

    private DeviceType(int code) {
        this.code = code;
    }

    /**
     * Scans all values in turn; a code with no match, such as 42, gives UNKONW rather than null.
     */
    public static DeviceType fromCode(int code) {
        for (DeviceType type : DeviceType.values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNKONW;
    }

    /**
     * Converts to the code and back through fromCode, so the result matches isNasCode; type must
     * not be null. NAS means LINUX, SYNOLOGY or QNAP.
     */
    public static boolean isNasType(DeviceType type) {
        int code = type.code;
        return isNasCode(code);
    }

    public static boolean isNasCode(int code) {
        DeviceType type = fromCode(code);
        return type == LINUX || type == SYNOLOGY || type == QNAP;
    }

    public static boolean isRouterType(DeviceType type) {
        int code = type.code;
        return isRouterCode(code);
    }

    /**
     * Router means ASUS, THECUS or XROUTER; every other code gives false.
     */
    private static boolean isRouterCode(int code) {
        DeviceType type = fromCode(code);
        return type == ASUS || type == THECUS || type == XROUTER;
    }

    public int getCode() {
        return code;
    }

    public boolean isRouter() {
       return isRouterCode(code);
    }
}
