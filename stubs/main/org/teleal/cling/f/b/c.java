// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.f.b;

/** PositionInfo; times are "H:MM:SS". */
public class c {
    private final String trackDuration;
    private final String relTime;
    private final String absTime;

    public c(String trackDuration, String relTime, String absTime) {
        this.trackDuration = trackDuration;
        this.relTime = relTime;
        this.absTime = absTime;
    }

    /** getTrackDuration */
    public String a() {
        return trackDuration;
    }

    /** getRelTime */
    public String b() {
        return relTime;
    }

    /** getAbsTime */
    public String c() {
        return absTime;
    }
}
