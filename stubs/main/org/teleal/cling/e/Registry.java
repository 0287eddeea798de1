// Stand-in for the UPnP control-point library (obfuscated names as the app calls them).
package org.teleal.cling.e;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.teleal.cling.c.d.m;

/** Registry: the devices a control point knows, by UDN, and the listeners told of changes. */
public class Registry {
    private final List<a_2> listeners = new CopyOnWriteArrayList<a_2>();
    private final Map<String, m> devices = new LinkedHashMap<String, m>();

    /** addListener */
    public void a(a_2 listener) {
        listeners.add(listener);
    }

    /** removeAllRemoteDevices */
    public void b() {
        for (m device : getDevices()) {
            removeDevice(device);
        }
    }

    public void addDevice(m device) {
        synchronized (this) {
            if (devices.containsKey(device.a().a().a())) {
                return;
            }
            devices.put(device.a().a().a(), device);
        }
        for (a_2 listener : listeners) {
            listener.a(device);
        }
    }

    public void removeDevice(m device) {
        synchronized (this) {
            if (devices.remove(device.a().a().a()) == null) {
                return;
            }
        }
        for (a_2 listener : listeners) {
            listener.b(device);
        }
    }

    public synchronized List<m> getDevices() {
        return new ArrayList<m>(devices.values());
    }
}
