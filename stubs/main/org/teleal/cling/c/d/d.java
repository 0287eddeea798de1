// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.d;

import java.util.Arrays;
import java.util.List;

import org.teleal.cling.c.h.DeviceType;
import org.teleal.cling.c.h.UDN;
import org.teleal.cling.c.h.ad;

/** Device: identity, type (e.g. "MediaRenderer") and services. */
public class d {
    private final DeviceIdentity identity;
    private final DeviceType type;
    private final List<p> services;

    public d(String udn, String deviceType, p... services) {
        this.identity = new DeviceIdentity(new UDN(udn));
        this.type = new DeviceType(deviceType);
        this.services = Arrays.asList(services);
        for (p service : services) {
            service.device = this;
        }
    }

    /** getIdentity */
    public DeviceIdentity a() {
        return identity;
    }

    /** findService */
    public p b(ad serviceType) {
        for (p service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }

    /** getType */
    public DeviceType c() {
        return type;
    }
}
