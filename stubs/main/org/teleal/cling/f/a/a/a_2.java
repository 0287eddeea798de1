// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** GetMediaInfo (AVTransport). */
public abstract class a_2 extends ActionCallback {
    public a_2(p service) {
        super(service, "GetMediaInfo");
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        a(new org.teleal.cling.f.b.b(invocation.getOutput("MediaDuration")));
    }

    /** received */
    public abstract void a(org.teleal.cling.f.b.b mediaInfo);
}
