/*
 * Process-wide singleton that tracks the d objects accepted by MediaRendererMatcher and holds one
 * of them as the current selection. addDevice adds an entry unless one with the same a().a().a()
 * string, compared ignoring case, is already listed; removeDevice drops that entry. When the
 * selected entry is removed or the list is cleared, notifyListeners hands it to each registered
 * DeviceCallback and resets the selection to null. The public mutators are synchronized on the
 * instance.
 */
package com.priviren.xcloud.thirdparty.dlna.monitor;

import com.priviren.xcloud.thirdparty.dlna.device.MediaRendererMatcher;

import org.teleal.cling.c.d.d;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceManager
{
    private static final DeviceManager instance = new DeviceManager();

    private List listeners;
    private List devices;
    private d device;
    private Listener listener;

    private DeviceManager()
    {
        listeners = new ArrayList();
        devices = new ArrayList();
    }

    public static DeviceManager getInstance()
    {
        return instance;
    }

    /**
     * Passes the selected device to each callback, then clears it.
     */
    private void notifyListeners()
    {
        if (listeners != null)
        {
            DeviceCallback listener;
            // The update clause runs after the body, so each callback is first fetched into
            // listener and then called with the still-selected device.
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); listener.onDevice(device))
            {
                listener = (DeviceCallback) iterator.next();
            }

            device = null;
            for (Iterator iterator1 = listeners.iterator(); iterator1.hasNext();)
            {
                iterator1.next();
            }

        }
    }

    /**
     * Null and callbacks already present by equals are ignored, so each one is called once per
     * notification.
     */
    public final synchronized void addListener(DeviceCallback listener)
    {
        if (listener != null && !listeners.contains(listener))
        {
            listeners.add(listener);
        }
    }

    public final synchronized void addDevice(d device)
    {
        if (MediaRendererMatcher.isMediaRenderer(device))
        {
            int deviceCount = devices.size();
            // Linear scan: a match on the a().a().a() string, ignoring case, makes this call a
            // no-op.
            for (int i = 0; i < deviceCount; i++)
            {
                String s = ((d) devices.get(i)).a().a().a();
                if (device.a().a().a().equalsIgnoreCase(s))
                {
                    return;
                }
            }

            devices.add(device);
            // The first renderer found while none is selected becomes the one the app controls.
            if (this.device == null)
            {
                this.device = device;
            }
            if (listener != null)
            {
                Listener listener1 = listener;
            }
        }
    }

    /**
     * Callbacks run only when a device was selected, and they receive it before the selection is
     * cleared.
     */
    public final synchronized void clear()
    {
        if (devices != null)
        {
            devices.clear();
            if (device != null)
            {
                notifyListeners();
            }
        }
    }

    public final synchronized void removeDevice(d device)
    {
        if (MediaRendererMatcher.isMediaRenderer(device))
        {
            int deviceCount = devices.size();
            for (int i = 0; i < deviceCount; i++)
            {
                String s = ((d) devices.get(i)).a().a().a();
                if (device.a().a().a().equalsIgnoreCase(s))
                {
                    d others = (d) devices.remove(i);
                    boolean flag = false;
                    // Only removing the selected entry triggers callbacks; removing any other
                    // entry leaves the selection as it is.
                    if (DeviceManager.this.device != null)
                    {
                        flag = DeviceManager.this.device.a().a().a().equalsIgnoreCase(others.a().a().a());
                    }
                    if (flag)
                    {
                        notifyListeners();
                    }
                    if (listener != null)
                    {
                        Listener listener1 = listener;
                    }
                    break;
                }
            }

        }
    }

    public final d getDevice()
    {
        return device;
    }
}
