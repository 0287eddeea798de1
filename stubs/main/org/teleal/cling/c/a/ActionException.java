// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.c.a;

/** Thrown by a service's handler to answer an action with a UPnP error. */
public class ActionException extends Exception {
    private final int errorCode;

    public ActionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
