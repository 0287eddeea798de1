// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.d;

import org.teleal.cling.c.h.ad;

/** Service: a typed service of a device, whose actions its handler answers. */
public class p {
    private final ad serviceType;
    private final ActionHandler handler;
    d device;

    public p(ad serviceType, ActionHandler handler) {
        this.serviceType = serviceType;
        this.handler = handler;
    }

    public ad getServiceType() {
        return serviceType;
    }

    public ActionHandler getHandler() {
        return handler;
    }

    public d getDevice() {
        return device;
    }
}
