// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.e;

import org.teleal.cling.c.d.m;

/** DefaultRegistryListener: told when the registry gains or loses a device. */
public class a_2 {
    /** remoteDeviceAdded */
    public void a(m device) {
    }

    /** remoteDeviceRemoved */
    public void b(m device) {
    }
}
