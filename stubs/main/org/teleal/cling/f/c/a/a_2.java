// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.c.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** GetMute (RenderingControl). */
public abstract class a_2 extends ActionCallback {
    public a_2(p service) {
        super(service, "GetMute");
        invocation.setInput("Channel", "Master");
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        String mute = invocation.getOutput("CurrentMute");
        a("1".equals(mute) || "true".equalsIgnoreCase(mute));
    }

    /** received */
    public abstract void a(boolean muted);
}
