// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.d;

import org.teleal.cling.c.a.ActionException;

/** What a device implements for one of its services: reads the inputs, sets the outputs. */
public interface ActionHandler {
    void handle(org.teleal.cling.c.a.d invocation) throws ActionException;
}
