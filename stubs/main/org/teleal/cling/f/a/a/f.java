// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.a.a;

import org.teleal.cling.b.ActionCallback;
import org.teleal.cling.c.d.p;

/** SetAVTransportURI (AVTransport): the media URI and its DIDL-Lite metadata. */
public abstract class f extends ActionCallback {
    public f(p service, String uri, String metadata) {
        super(service, "SetAVTransportURI");
        invocation.setInput("CurrentURI", uri);
        invocation.setInput("CurrentURIMetaData", metadata);
    }

    /** success: the action has no outputs to hand on. */
    @Override
    public void a(org.teleal.cling.c.a.d invocation) {
    }
}
