// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.android;

import org.teleal.cling.e.Registry;

/** AndroidUpnpService: what a client gets when it binds AndroidUpnpServiceImpl. */
public interface b {
    /** getRegistry */
    Registry a();

    /** getControlPoint */
    org.teleal.cling.b.b b();
}
