/*
 * Builds and caches the device lists the app shows: devices bound to the signed-in user,
 * reconciled with the server's reply, and devices found by scanning the local Wi-Fi network.
 * getOnlineDeviceListFiltered loads the user's stored devices and marks each ONLINE or OFFLINE by
 * matching keys against the server list. It then appends server-only devices, merges in the LAN
 * scan from getLanDeviceList while dropping stored duplicates, persists every device and keeps
 * only online ones. Results are copied into the onlineDevices and lanDevices caches, then
 * AppSession start or stop callbacks fire and an optional FilterCallback trims the returned list.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FilterCallback;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.database.PcUserDao;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceStatus;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.response.ConnectServerResponse;
import com.priviren.xcloud.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DeviceListManager
{

    /**
     * Shared instance callers may pass as a filter to hide DRAGON devices; no method in this class
     * applies it on its own.
     */
    public static FilterCallback defaultFilter = new NonDragonFilter();
    private static DeviceListManager instance;
    /**
     * Last successful online result, stored before the caller's filter runs; getOnlineDevices
     * hands out this same list, not a copy.
     */
    private List onlineDevices;
    /**
     * Last LAN scan result before filtering, refreshed only by getLanDeviceList calls whose flag
     * ends up false.
     */
    private List lanDevices;
    private AppSession network;

    public DeviceListManager()
    {
        network = AppSession.getInstance();
        onlineDevices = new ArrayList();
        lanDevices = new ArrayList();
    }

    /**
     * Lazily creates the shared instance; synchronized so concurrent first calls do not build two,
     * though the public constructor can still create others.
     */
    public static synchronized DeviceListManager getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceListManager();
        }
        return instance;
    }

    /**
     * A null list makes the lookup query the server, and a null filter keeps every online device.
     */
    public final List getOnlineDeviceList(Context context, UserInfo userInfo)
    {
        return getOnlineDeviceListFiltered(context, userInfo, null, null);
    }

    /**
     * Returns an empty list for a null or tourist user, and null when an exception occurs or the
     * server query failed while the LAN scan returned nothing. A non-null list replaces the server
     * call: it is copied and treated as the server's device list. Caches and start callbacks
     * change only on success.
     */
    public final List getOnlineDeviceListFiltered(Context context, UserInfo userInfo, List list,
            FilterCallback filterCallback)
    {
        Logger.error("getOnlineDeviceListByUser");
        PcDeviceDao pcDeviceDao = null;
        PcUserDao pcUserDao = null;
        List result = new ArrayList();
        boolean devicesLoaded = false;
        try
        {
            pcDeviceDao = new PcDeviceDao(context);
            pcUserDao = new PcUserDao(context);

            if (userInfo != null && !userInfo.isTourist())
            {
                List devicesByUser = pcUserDao.findDevicesByUser(userInfo.getUserName());
                List connectServerDevices = new ArrayList();
                // Stays true when a list was supplied or the server reply was usable; decides
                // later whether an empty LAN result still counts as success.
                boolean getDeviceResult = true;
                if (list == null)
                {
                    ConnectServerResponse connectServerResponse = CorrespondenceHelper
                            .connectServer(userInfo.getUserName(), userInfo.getPassword());
                    ConnectResult loginResult = connectServerResponse.getLoginResult();
                    // Only these two results are read as a device list; any other result marks
                    // every stored device OFFLINE and records the failure.
                    if (loginResult == ConnectResult.SUCCESS_NOT_CONNECTED
                            || loginResult == ConnectResult.FAILED_NO_DEVICE)
                    {
                        connectServerDevices = connectServerResponse.getDeviceList();
                    }
                    else
                    {
                        getDeviceResult = false;
                        Iterator iterator = devicesByUser.iterator();
                        while (iterator.hasNext())
                        {
                            ((Device)iterator.next()).setStatus(DeviceStatus.OFFLINE);
                        }
                    }
                }
                else
                {
                    connectServerDevices.addAll(list);
                }
                // getDeviceList may yield null, handled here like an empty list: every stored
                // device goes OFFLINE and no new devices are added.
                if (connectServerDevices == null || connectServerDevices.isEmpty())
                {
                    Iterator iterator = devicesByUser.iterator();
                    while (iterator.hasNext())
                    {
                        ((Device)iterator.next()).setStatus(DeviceStatus.OFFLINE);
                    }
                }
                else
                {
                    Iterator iterator = devicesByUser.iterator();
                    while (iterator.hasNext())
                    {
                        Device localDevice = (Device)iterator.next();
                        if (connectServerDevices.isEmpty())
                        {
                            localDevice.setStatus(DeviceStatus.OFFLINE);
                        }
                        else
                        {
                            // Every non-matching server entry sets OFFLINE and a match sets ONLINE
                            // then breaks, so the final status is ONLINE only if some key matches;
                            // e.g. server [B, A] with stored A sets OFFLINE, then ONLINE.
                            Iterator iterator2 = connectServerDevices.iterator();
                            while (iterator2.hasNext())
                            {
                                Device serverDevice = (Device)iterator2.next();
                                if (localDevice.getKey().equals(serverDevice.getKey()))
                                {
                                    // A server name of "unknow" never overwrites the stored name,
                                    // while ip and port are copied from the match either way.
                                    if (!"unknow".equals(serverDevice.getName()))
                                    {
                                        if (!localDevice.getName().equals(serverDevice.getName()))
                                        {
                                            localDevice.setName(serverDevice.getName());
                                        }
                                    }
                                    localDevice.setIp(serverDevice.getIp());
                                    localDevice.setPort(serverDevice.getPort());
                                    localDevice.setStatus(DeviceStatus.ONLINE);
                                    break;
                                }
                                else
                                {
                                    localDevice.setStatus(DeviceStatus.OFFLINE);
                                }
                            }
                        }
                    }
                    // Server devices whose key matches no stored device are new: they are marked
                    // ONLINE and collected once each, using equals through contains.
                    List newDevices = new ArrayList();
                    Iterator onlineIterator = connectServerDevices.iterator();
                    // The do-while walks the stored devices; running out without a key match adds
                    // the device and continue label0 moves to the next server device, while a
                    // match just ends the do-while.
                    label0: while (onlineIterator.hasNext())
                    {
                        Device onlineDevice = (Device)onlineIterator.next();
                        Iterator localIterator = devicesByUser.iterator();
                        Device localDevice;
                        do
                        {
                            if (!localIterator.hasNext())
                            {
                                onlineDevice.setStatus(DeviceStatus.ONLINE);
                                if (!newDevices.contains(onlineDevice))
                                {
                                    newDevices.add(onlineDevice);
                                }
                                continue label0;
                            }
                            localDevice = (Device)localIterator.next();
                        }
                        while (!onlineDevice.getKey().equals(localDevice.getKey()));
                    }
                    // Appended after the loop so the key checks above compare only against the
                    // stored devices.
                    devicesByUser.addAll(newDevices);
                }

                // flag true keeps getLanDeviceList from touching the LAN cache or stop callbacks;
                // the filter is applied there, so LAN devices arrive already filtered.
                List lanDeviceList = getLanDeviceList(context, true, userInfo, filterCallback);

                Logger.debugTagged("newifiJD", "获取在线设备，正在筛选公网、内网重复设备");
                // A stored device whose key equals, case-sensitively, that of a LAN device is
                // removed, so a device reachable both ways is listed once, as its LAN entry.
                Iterator lanDeviceIter = lanDeviceList.iterator();
                while (lanDeviceIter.hasNext())
                {
                    Device lanDevice = (Device)lanDeviceIter.next();
                    Iterator userIter = devicesByUser.iterator();
                    while (userIter.hasNext())
                    {
                        Device userDevice = (Device)userIter.next();
                        if (lanDevice.getKey().equals(userDevice.getKey()))
                        {
                            userIter.remove();
                        }
                    }
                }
                result.addAll(devicesByUser);
                result.addAll(lanDeviceList);

                // Every merged device is persisted, offline ones included, so the database records
                // their OFFLINE status before they are dropped below.
                Iterator deviceIter = result.iterator();
                while (deviceIter.hasNext())
                {
                    Device device = (Device)deviceIter.next();
                    pcDeviceDao.updateDevice(device);
                }

                deviceIter = result.iterator();
                while (deviceIter.hasNext())
                {
                    Device device = (Device)deviceIter.next();
                    if (device.getStatus() == DeviceStatus.OFFLINE)
                    {
                        deviceIter.remove();
                    }
                }

                // A failed server login still succeeds if the filtered LAN list is non-empty;
                // otherwise result becomes null so callers can tell failure from an empty list.
                if (getDeviceResult || !lanDeviceList.isEmpty())
                {
                    devicesLoaded = true;
                }
                else
                {
                    result = null;
                }

            }
        }
        catch (Exception e)
        {
            // Any exception yields null and leaves both caches and callbacks untouched.
            e.printStackTrace();
            result = null;
        }
        finally
        {
            // A dao stays null if its constructor threw, so only opened ones are closed.
            if (pcDeviceDao != null)
            {
                pcDeviceDao.close();
            }
            if (pcUserDao != null)
            {
                pcUserDao.close();
            }
        }
        // Cache and filter only after the daos have been closed
        if (devicesLoaded)
        {
            // The cache takes the unfiltered online list; the filter below then removes entries
            // only from the returned list.
            onlineDevices.clear();
            onlineDevices.addAll(result);
            network.notifyStartCallbacks();
            Iterator iterator;
            if (filterCallback != null)
            {
                iterator = result.iterator();
                for (; iterator.hasNext(); )
                {
                    Device device = (Device)iterator.next();
                    boolean accepteds = filterCallback.accept(device);
                    if (!accepteds)
                    {
                        iterator.remove();
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns an empty list off Wi-Fi. flag true means the caller merges the result itself: the
     * scan gets !flag and the lanDevices cache and stop callbacks are skipped. On Wi-Fi a null
     * user forces flag false, so the scan runs without the user's credentials and the cache is
     * refreshed.
     */
    public final List getLanDeviceList(Context context, boolean flag, UserInfo userInfo,
            FilterCallback filterCallback)
    {
        Logger.error("getLanDeviceList：" + Thread.currentThread().getName());
        List result = new ArrayList();
        String username = "";
        String password = "";
        if (AppSession.getInstance().getNetworkType() == NetworkType.NETWORK_TYPE_WIFI)
        {
            Logger.debugTagged("newifiJD", "获取在线设备，正在进行内网匹配扫描");
            if (userInfo != null)
            {
                username = userInfo.getUserName();
                password = userInfo.getPassword();
            }
            else
            {
                flag = false;
            }
            List localDevices = CorrespondenceHelper.huntLanDevices(context, username, password,
                    !flag);
            if (localDevices != null && !localDevices.isEmpty())
            {
                Iterator localDeviceIter = localDevices.iterator();
                while (localDeviceIter.hasNext())
                {
                    // Keys are compared ignoring case and the first device with a key wins;
                    // scanned keys "ab" then "AB" leave one entry.
                    boolean exist = false;
                    Device localDevice = (Device)localDeviceIter.next();
                    Iterator resultIter = result.iterator();
                    while (resultIter.hasNext())
                    {
                        Device ssidDevice = (Device)resultIter.next();
                        if (ssidDevice.getKey().equalsIgnoreCase(localDevice.getKey()))
                        {
                            exist = true;
                            break;
                        }
                    }

                    if (!exist)
                    {
                        result.add(localDevice);
                    }
                }
                Logger.debugTagged("newifiJD", "获取在线设备，扫描到内网匹配设备,个数：" + result.size());
            }
            else
            {
                Logger.debugTagged("newifiJD", "获取在线设备，未扫描到内网匹配设备");
            }
        }
        else
        {
            Logger.debugTagged("newifiJD", "获取在线设备，当前为非WIFI环境，不进行内网匹配扫描");
        }

        // Off Wi-Fi with flag false this still clears the cache and fires stop callbacks with an
        // empty list.
        if (!flag)
        {
            lanDevices.clear();
            lanDevices.addAll(result);
            network.notifyStopCallbacks();
        }
        Iterator deviceListIter;
        // Filtering happens after caching, so lanDevices keeps devices the filter rejects.
        if (filterCallback != null)
        {
            deviceListIter = result.iterator();
            for (; deviceListIter.hasNext(); )
            {
                Device device = (Device)deviceListIter.next();
                boolean accepteds = filterCallback.accept(device);
                if (!accepteds)
                {
                    deviceListIter.remove();
                }
            }
        }
        return result;
    }

    /**
     * 更新连接状态
     */
    public final void updateConnectionStatus(List list)
    {
        if (list == null || list.isEmpty())
        {
            return;
        }
        // 如果已连接
        if (network.isConnected())
        {
            // Only devices keyed like the current connected device become CONNECTED; a null
            // current device would throw NullPointerException.
            Device connectedDevice = network.getCurConnectedDevice();
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                Device device = (Device)iterator.next();
                if (connectedDevice.getKey().equals(device.getKey()))
                {
                    device.setConnectStatus(ConnectStatus.CONNECTED);
                }
                else
                {
                    device.setConnectStatus(ConnectStatus.DISCONNECT);
                }
            }
        }
        // 如果正在连接
        else if (network.isConnecting())
        {
            Device localDevice = network.getConnectingDevice();
            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                Device device = (Device)iterator.next();
                if (localDevice.getKey().equals(device.getKey()))
                {
                    device.setConnectStatus(ConnectStatus.CONNECTING);
                }
                else
                {
                    device.setConnectStatus(ConnectStatus.DISCONNECT);
                }
            }
        }
        // 如果未连接
        else
        {

            Iterator iterator = list.iterator();
            while (iterator.hasNext())
            {
                Device device = (Device)iterator.next();
                device.setConnectStatus(ConnectStatus.DISCONNECT);
            }
        }
    }

    /**
     * Returns the live cache, so callers see later clear and refresh changes.
     */
    public final List getOnlineDevices()
    {
        return onlineDevices;
    }

    /**
     * Empties the online cache and fires the same start callbacks a successful online lookup
     * fires.
     */
    public final void clearOnlineDevices()
    {
        onlineDevices.clear();
        network.notifyStartCallbacks();
    }

    /**
     * Counterpart for the LAN cache, firing the stop callbacks a flag-false LAN scan fires.
     */
    public final void clearLanDevices()
    {
        lanDevices.clear();
        network.notifyStopCallbacks();
    }
}
