// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.b;

/** TransportInfo. */
public class g {
    private final h currentTransportState;

    public g(h currentTransportState) {
        this.currentTransportState = currentTransportState;
    }

    /** getCurrentTransportState */
    public h a() {
        return currentTransportState;
    }
}
