/*
 * Supplies the service's configuration, built from a WifiManager, and keeps a reference to the
 * service that created it.
 */
package com.priviren.xcloud.thirdparty.dlna.service;

import android.net.wifi.WifiManager;

import org.teleal.cling.android.c;

final class AndroidUpnpConfiguration extends c {
    final XCloudDLNAUpnpService service;

    AndroidUpnpConfiguration(XCloudDLNAUpnpService service, WifiManager wifiManager) {
        super(wifiManager);
        this.service = service;
    }
}
