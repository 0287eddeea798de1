/*
 * Android UPnP service that drives DLNA device discovery through a PollThread. Binding registers
 * the search broadcast receiver and the network listener and then starts searching; unbinding
 * undoes those steps and clears the shared DeviceManager. Start commands and search broadcasts
 * reuse the same thread, so a running search is woken instead of duplicated. Network changes clear
 * shared state; Wi-Fi restarts the search and every other type stops it. onDestroy also releases
 * the DLNAControlServiceImpl singleton.
 */
package com.priviren.xcloud.thirdparty.dlna.service;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import com.priviren.xcloud.callback.ChangeCallback;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.services.impl.DLNAControlServiceImpl;
import com.priviren.xcloud.thirdparty.dlna.monitor.DeviceManager;
import com.priviren.xcloud.thirdparty.dlna.monitor.PollThread;
import com.priviren.xcloud.util.NetworkMonitor;

import org.teleal.cling.android.AndroidUpnpServiceImpl;
import org.teleal.cling.android.c;

public class XCloudDLNAUpnpService extends AndroidUpnpServiceImpl implements ChangeCallback {
    private DLNAControlServiceImpl controlService = DLNAControlServiceImpl.getInstance();
    private PollThread pollThread;
    private IntentFilter searchFilter = new IntentFilter();
    private SearchReceiver searchReceiver = new SearchReceiver(this);

    private DeviceManager deviceManager = DeviceManager.getInstance();

    /**
     * Overrides the base a(WifiManager) to return an AndroidUpnpConfiguration that holds a
     * reference to this service.
     */
    @Override
    protected final c a(WifiManager wifiManager) {
        return new AndroidUpnpConfiguration(this, wifiManager);
    }

    /*
     * 搜索DLNA设备
     */
    final void startDlnaSearch() {
        // An existing thread has its failure count reset; otherwise one is built from a.b(). A
        // live thread is woken instead, because Thread.start throws IllegalThreadStateException on
        // a thread that was already started.
        if (pollThread != null) {
            pollThread.resetFailures();
        } else {
            pollThread = new PollThread(a.b());
        }

        if (pollThread.isAlive()) {
            pollThread.wake();
        } else {
            pollThread.start();
        }
    }

    /**
     * Dropping the reference after shutdown means the next startDlnaSearch builds a new thread
     * instead of reusing the stopped one.
     */
    private void stopDlnaSearch() {
        if (pollThread != null) {
            pollThread.shutdown();
            pollThread = null;
        }
    }

    @Override
    public final void onChanged(NetworkType type) {
        // Wi-Fi resets state and then searches. NET, NONE and any other type stop searching before
        // the same resets, so no poll runs while state is cleared.
        switch (type) {
            case NETWORK_TYPE_WIFI:
                a.d().b();
                a.d().b();
                deviceManager.clear();
                startDlnaSearch();
                break;
            case NETWORK_TYPE_NET:
                stopDlnaSearch();
                a.d().b();
                a.d().b();
                deviceManager.clear();
                break;
            case NETWORK_TYPE_NONE:
                stopDlnaSearch();
                a.d().b();
                a.d().b();
                deviceManager.clear();
                break;
            default:
                stopDlnaSearch();
                a.d().b();
                a.d().b();
                deviceManager.clear();
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Stops polling and detaches from the network monitor and control service before the base
        // class shuts down.
        stopDlnaSearch();
        NetworkMonitor.removeListener(this);
        controlService.release();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start command triggers a search; while the thread is alive, repeated commands only
        // wake it.
        startDlnaSearch();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent arg0) {
        IBinder binder = super.onBind(arg0);
        searchFilter.addAction("dlnaSearchDevice");
        // The exported flag exists from API 33; the search broadcast comes from this app only.
        if (Build.VERSION.SDK_INT >= 33) {
            // Registration uses the application context, and onUnbind unregisters from that same
            // context, so the two calls must stay paired.
            getApplicationContext().registerReceiver(searchReceiver, searchFilter,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            getApplicationContext().registerReceiver(searchReceiver, searchFilter);
        }
        // The search starts only after the receiver is registered, so a search broadcast sent
        // after this point reaches the service.
        startDlnaSearch();
        NetworkMonitor.addListener(this);
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this relies on an earlier onBind.
        getApplicationContext().unregisterReceiver(searchReceiver);
        stopDlnaSearch();
        NetworkMonitor.removeListener(this);
        deviceManager.clear();
        return super.onUnbind(intent);
    }

}
