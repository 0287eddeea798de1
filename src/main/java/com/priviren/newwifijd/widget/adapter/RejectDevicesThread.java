/*
 * Background thread that asks the router to block each wireless device in a given list, calling
 * RouterApi.setMacFilter with the "reject" action. For each device it shows a toast naming the
 * device's mount point, with a success or a failure message. Devices of other types are skipped,
 * and so is a device whose path equals this phone's own MAC address, so the phone never blocks
 * itself.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.newwifijd.common.DeviceType;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 禁止设备列表
 */
public final class RejectDevicesThread extends Thread {
    final StorageDeviceAdapter adapter;

    /**
     * The list holds StorageDeviceInfo entries; for wireless devices the path is compared with a
     * MAC address.
     */
    public RejectDevicesThread(StorageDeviceAdapter storagedeviceadapter, List list) {
        super();
        adapter = storagedeviceadapter;
        devices = list;
    }

    public final void run() {
        if (devices != null && devices.size() > 0) {
            RouterApi.getInstance();
            StorageDeviceInfo storagedeviceinfo;
            // The local MAC is read once with colons as separators, so it can match device paths
            // written the same way; the comparison below ignores case.
            String s = SystemUtils.getMacAddress(":", adapter.context);
            String s1;
            for (Iterator iterator = devices.iterator(); iterator.hasNext(); ) {
                storagedeviceinfo = (StorageDeviceInfo) iterator.next();
                if (storagedeviceinfo.getType() == DeviceType.WIRELESS_DEV) {
                    s1 = storagedeviceinfo.getPath();
                    if (!s1.equalsIgnoreCase(s))
                        if (RouterApi.setMacFilter(Defaults.defaultId, s1, "reject",
                                "1").isSuccess())
                            ToastUtil
                                    .showText(
                                            adapter.context
                                                    .getString(
                                                            0x7f090084,
                                                            storagedeviceinfo
                                                                    .getMountPoint()),
                                            0);
                        else
                            ToastUtil
                                    .showText(
                                            adapter.context
                                                    .getString(
                                                            0x7f090086,
                                                            storagedeviceinfo
                                                                    .getMountPoint()),
                                            0);
                }
            }

        }
    }

    private List devices;
}
