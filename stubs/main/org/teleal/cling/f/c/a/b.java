// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.c.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** GetVolume (RenderingControl). */
public abstract class b extends ActionCallback {
    public b(p service) {
        super(service, "GetVolume");
        invocation.setInput("Channel", "Master");
    }

    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
        a(Integer.parseInt(invocation.getOutput("CurrentVolume")));
    }

    /** received */
    public abstract void a(int volume);
}
