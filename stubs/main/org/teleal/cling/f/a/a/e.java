// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** Play (AVTransport) at the given speed. */
public abstract class e extends ActionCallback {
    public e(p service, String speed) {
        super(service, "Play");
        invocation.setInput("Speed", speed);
    }

    /** success: the action has no outputs to hand on. */
    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
    }
}
