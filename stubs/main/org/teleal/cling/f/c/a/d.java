// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.c.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** SetVolume (RenderingControl). */
public abstract class d extends ActionCallback {
    public d(p service, long volume) {
        super(service, "SetVolume");
        invocation.setInput("Channel", "Master");
        invocation.setInput("DesiredVolume", String.valueOf(volume));
    }

    /** success: the action has no outputs to hand on. */
    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
    }
}
