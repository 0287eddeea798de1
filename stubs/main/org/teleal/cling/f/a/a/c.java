// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** GetTransportInfo (AVTransport). */
public abstract class c extends ActionCallback {
    public c(p service) {
        super(service, "GetTransportInfo");
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        a(new org.teleal.cling.f.b.g(org.teleal.cling.f.b.h.valueOf(invocation.getOutput("CurrentTransportState"))));
    }

    /** received */
    public abstract void a(org.teleal.cling.f.b.g transportInfo);
}
