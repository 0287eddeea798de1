// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.d;

import org.teleal.cling.c.h.UDN;

public class DeviceIdentity {
    private final UDN udn;

    public DeviceIdentity(UDN udn) {
        this.udn = udn;
    }

    /** getUdn */
    public UDN a() {
        return udn;
    }
}
