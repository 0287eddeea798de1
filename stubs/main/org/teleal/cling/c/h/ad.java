// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.h;

/** UDAServiceType, e.g. "AVTransport" or "RenderingControl". */
public class ad {
    private final String type;

    public ad(String type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ad && ((ad) other).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
