// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.b;

/** MediaInfo. */
public class b {
    private final String mediaDuration;

    public b(String mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    /** getMediaDuration, "H:MM:SS" */
    public String a() {
        return mediaDuration;
    }
}
