// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.c;

/** UpnpResponse: the error a device answered an action with. */
public class l {
    private final int statusCode;
    private final String statusMessage;

    public l(int statusCode, String statusMessage) {
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }
}
