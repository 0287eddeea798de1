// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.h;

public class DeviceType {
    private final String type;

    public DeviceType(String type) {
        this.type = type;
    }

    /** getType, e.g. "MediaRenderer" */
    public String a() {
        return type;
    }
}
