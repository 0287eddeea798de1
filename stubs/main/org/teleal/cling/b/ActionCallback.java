// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.b;

import org.teleal.cling.Network;
import org.teleal.cling.c.a.ActionException;
import org.teleal.cling.c.a.d;
import org.teleal.cling.c.c.l;
import org.teleal.cling.c.d.p;

/**
 * ActionCallback: one action sent to a service. The service's handler answers it; then a(d)
 * (success) or a(l) (failure, with null when no response came back) is called.
 */
public abstract class ActionCallback implements Runnable {
    protected final d invocation;

    protected ActionCallback(p service, String action) {
        invocation = new d(service, action);
        // Every action the app sends is addressed to instance 0 of the service.
        invocation.setInput("InstanceID", "0");
    }

    /** success */
    public abstract void a(d invocation);

    /** failure */
    public abstract void a(l response);

    @Override
    public final void run() {
        p service = invocation.getService();
        if (!Network.contains(service.getDevice())) {
            a((l) null);
            return;
        }
        try {
            service.getHandler().handle(invocation);
        } catch (ActionException e) {
            a(new l(e.getErrorCode(), e.getMessage()));
            return;
        }
        a(invocation);
    }
}
