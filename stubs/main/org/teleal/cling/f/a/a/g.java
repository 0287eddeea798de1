// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** Stop (AVTransport). */
public abstract class g extends ActionCallback {
    public g(p service) {
        super(service, "Stop");
    }

    /** success: the action has no outputs to hand on. */
    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
    }
}
