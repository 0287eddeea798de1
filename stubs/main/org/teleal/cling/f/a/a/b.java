// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** GetPositionInfo (AVTransport). */
public abstract class b extends ActionCallback {
    public b(p service) {
        super(service, "GetPositionInfo");
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        a(new org.teleal.cling.f.b.c(invocation.getOutput("TrackDuration"),
                invocation.getOutput("RelTime"), invocation.getOutput("AbsTime")));
    }

    /** received */
    public abstract void a(org.teleal.cling.f.b.c positionInfo);
}
