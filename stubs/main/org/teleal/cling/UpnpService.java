// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling;

import org.teleal.cling.android.c;
import org.teleal.cling.b.b;
import org.teleal.cling.e.Registry;

/** UpnpService: one registry and the control point that searches into it. */
public class UpnpService {
    private final c configuration;
    private final Registry registry = new Registry();
    private final b controlPoint = new b(registry);

    public UpnpService(c configuration) {
        this.configuration = configuration;
    }

    /** getControlPoint */
    public b b() {
        return controlPoint;
    }

    /** getRegistry */
    public Registry d() {
        return registry;
    }
}
