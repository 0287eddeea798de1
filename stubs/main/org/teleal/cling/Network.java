// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.c.d.d;
import org.teleal.cling.c.d.m;

/**
 * The local network as control points see it: the devices that are on it answer searches and
 * actions. The host side adds and removes devices (e.g. a renderer stand-in).
 */
public final class Network {
    private static final List<m> devices = new CopyOnWriteArrayList<m>();

    private Network() {
    }

    public static void add(m device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    /** The device leaves silently: actions on it get no response and the next search drops it. */
    public static void remove(m device) {
        devices.remove(device);
    }

    public static boolean contains(d device) {
        return devices.contains(device);
    }

    public static List<m> devices() {
        return new ArrayList<m>(devices);
    }
}
