// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.h;

public class UDN {
    private final String identifier;

    public UDN(String identifier) {
        this.identifier = identifier;
    }

    /** getIdentifierString */
    public String a() {
        return identifier;
    }
}
