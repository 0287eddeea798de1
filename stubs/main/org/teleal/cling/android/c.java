// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.android;

import android.net.wifi.WifiManager;

/** AndroidUpnpServiceConfiguration: the network settings of a service, taken from Wi-Fi. */
public class c {
    private final WifiManager wifiManager;

    public c(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }
}
