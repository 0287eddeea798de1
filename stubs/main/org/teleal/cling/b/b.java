// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.b;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.teleal.cling.Network;
import org.teleal.cling.c.d.m;
import org.teleal.cling.e.Registry;

/** ControlPoint: runs actions in order on one worker thread, and searches the network. */
public class b {
    private final Registry registry;
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 30L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), runnable -> {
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

    /** search: every device on the network announces itself; devices that left are dropped. */
    public void b() {
        for (m device : registry.getDevices()) {
            if (!Network.contains(device)) {
                registry.removeDevice(device);
            }
        }
        for (m device : Network.devices()) {
            registry.addDevice(device);
        }
    }
}
