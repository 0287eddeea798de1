// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.d;

/** RemoteDevice: a device found on the network. */
public class m extends d {
    public m(String udn, String deviceType, p... services) {
        super(udn, deviceType, services);
    }
}
