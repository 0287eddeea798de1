// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.android;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.IBinder;

import org.teleal.cling.UpnpService;
import org.teleal.cling.e.Registry;

/** Android service that runs a UpnpService and hands it to bound clients as a {@link b}. */
public class AndroidUpnpServiceImpl extends Service {
    /** upnpService */
    protected UpnpService a;

    private final IBinder binder = new LocalBinder();

    /** createConfiguration */
    protected c a(WifiManager wifiManager) {
        return new c(wifiManager);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a = new UpnpService(a((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private final class LocalBinder extends Binder implements b {
        @Override
        public Registry a() {
            return AndroidUpnpServiceImpl.this.a.d();
        }

        @Override
        public org.teleal.cling.b.b b() {
            return AndroidUpnpServiceImpl.this.a.b();
        }
    }
}
