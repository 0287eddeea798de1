/*
 * Maps the integer result of a Wi-Fi setting call to a named outcome. Codes run 0 and 11 to 17,
 * then 20 to 23, so 1 to 10, 18 and 19 have no constant.
 */
package com.priviren.xcloud.model.result;

public enum WifiSetResultCode {
    SET_WIFI_OK(0),
    SET_WIFI_TYPE_PAMRA_ERROR(11),
    SET_WIFI_CHANNEL_OVERFLOW(12),
    SET_WIFI_CHANNEL_ERROR(13),
    SET_WIFI_TXPOWER_OVERFLOW(14),
    SET_WIFI_TXPOWER_ERROR(15),
    SET_WIFI_ENABLE_ERROR(16),
    SET_WIFI_SAME_NAME_ERROR(17),
    SET_WIFI_SSID_LENGTH_ERROR(20),
    SET_WIFI_HIDSSID_ERROR(21),
    SET_WIFI_AUTHENTICATION_ERROR(22),
    SET_WIFI_KEY_ERROR(23);

    private int code;

    private WifiSetResultCode(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in order. For example, fromCode(14) returns SET_WIFI_TXPOWER_OVERFLOW,
     * while fromCode(18), which falls in the gap, returns null.
     */
    public static WifiSetResultCode fromCode(int code) {
        WifiSetResultCode[] array = WifiSetResultCode.values();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            WifiSetResultCode candidate = array[i];
            if (candidate.code == code) {
                return candidate;
            }

        }
        return null;

    }
}
