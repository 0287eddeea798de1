// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.c.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** SetMute (RenderingControl); its one caller unmutes before raising the volume. */
public abstract class c extends ActionCallback {
    public c(p service) {
        super(service, "SetMute");
        invocation.setInput("Channel", "Master");
        invocation.setInput("DesiredMute", "0");
    }

    /** success: the action has no outputs to hand on. */
    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
    }
}
