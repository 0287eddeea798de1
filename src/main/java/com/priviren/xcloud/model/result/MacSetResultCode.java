/*
 * Maps the integer result of a MAC setting call to a named outcome.
 */
package com.priviren.xcloud.model.result;

public enum MacSetResultCode {
    SET_MAC_OK(0),
    SET_MAC_MACPOLICY_ERROR(11),
    SET_MAC_ADDRESS_ILLEGAL(12);

    private int code;

    private MacSetResultCode(int code) {
        this.code = code;
    }

    /**
     * Scans the constants in order, so fromCode(12) returns SET_MAC_ADDRESS_ILLEGAL, while an
     * unlisted code such as 5 returns null and the caller has to handle that.
     */
    public static MacSetResultCode fromCode(int code) {
        MacSetResultCode[] array = MacSetResultCode.values();
        int length = array.length;
        for (int i = 0; i < length; i++) {
            MacSetResultCode candidate = array[i];
            if (candidate.code == code) {
                return candidate;
            }

        }
        return null;

    }
}
