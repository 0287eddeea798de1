// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.b;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.teleal.cling.Network;
import org.teleal.cling.c.d.m;
import org.teleal.cling.e.Registry;

/** ControlPoint: runs actions in order on one worker thread, and searches the network. */
public class b {
    /** Devices answer a search within its MX window, not at once: here after this many ms. */
    static final long SEARCH_RESPONSE_MS = 500L;

    private final Registry registry;
    private final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(1, runnable -> {
        Thread thread = new Thread(runnable, "upnp-control-point");
        thread.setDaemon(true);
        return thread;
    });

    public b(Registry registry) {
        this.registry = registry;
    }

    /** execute */
    public void a(ActionCallback callback) {
        executor.execute(callback);
    }

    /** search: every device on the network answers; devices that left are dropped. */
    public void b() {
        executor.schedule(() -> {
            for (m device : registry.getDevices()) {
                if (!Network.contains(device)) {
                    registry.removeDevice(device);
                }
            }
            for (m device : Network.devices()) {
                registry.addDevice(device);
            }
        }, SEARCH_RESPONSE_MS, TimeUnit.MILLISECONDS);
    }
}
