/*
 * Rebuilds the end of a StorageDeviceAdapter's list from four special entries: unfamiliar device,
 * TF card, extended storage and connected-device count. For each kind it takes the entry from the
 * given map, or else the first matching entry already in the list, and it removes that first match
 * from the list either way. The entries found are sorted by their natural order, appended, and the
 * views are redrawn. Any exception is logged, and the list stays as far as the work got.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.xcloud.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 设备列表排序
 */
final class DeviceListSortTask implements Runnable {
    /**
     * Keyed by DeviceEvent values; an entry here wins over an entry of the same kind already in
     * the list.
     */
    private final Map deviceMap;// 排序源

    DeviceListSortTask(StorageDeviceAdapter storageDeviceAdapter, final Map map) {
        adapter = storageDeviceAdapter;
        deviceMap = map;
    }

    public final void run() {
        try {
            if (deviceMap != null && adapter.items != null) {
                StorageDeviceInfo dvtf = (StorageDeviceInfo) deviceMap
                        .get(DeviceEvent.TF_CARD_DEVICE);
                StorageDeviceInfo dvues = (StorageDeviceInfo) deviceMap
                        .get(DeviceEvent.EXTEND_STORAGE_DEVICE_STATE);
                StorageDeviceInfo dvud = (StorageDeviceInfo) deviceMap
                        .get(DeviceEvent.UNFAMILIAR_DEVICE);
                StorageDeviceInfo dvcd = (StorageDeviceInfo) deviceMap
                        .get(DeviceEvent.CONNECTED_DEVICE_Count);
                // Only the first entry of each kind is removed, and the loop breaks right after
                // the removal, so it never reads an index shifted by that removal; any further
                // duplicates stay in the list.
                for (int index = 0; index < adapter.items.size(); index++) {
                    StorageDeviceInfo info = (StorageDeviceInfo) adapter.items
                            .get(index);
                    if (info.getEvent() == DeviceEvent.UNFAMILIAR_DEVICE) {
                        if (dvud == null) {
                            dvud = info;
                        }
                        adapter.items.remove(info);
                        break;
                    }
                }
                for (int i = 0; i < adapter.items.size(); i++) {
                    StorageDeviceInfo info = (StorageDeviceInfo) adapter.items
                            .get(i);
                    if (info.getEvent() == DeviceEvent.TF_CARD_DEVICE) {
                        if (dvtf == null) {
                            dvtf = info;
                        }
                        adapter.items.remove(info);
                        break;
                    }
                }
                for (int i1 = 0; i1 < adapter.items.size(); i1++) {
                    StorageDeviceInfo info = (StorageDeviceInfo) adapter.items
                            .get(i1);
                    if (info.getEvent() == DeviceEvent.EXTEND_STORAGE_DEVICE_STATE) {
                        if (dvues == null) {
                            dvues = info;
                        }
                        adapter.items.remove(info);
                        break;
                    }
                }
                for (int i2 = 0; i2 < adapter.items.size(); i2++) {
                    StorageDeviceInfo info = (StorageDeviceInfo) adapter.items
                            .get(i2);
                    if (info.getEvent() == DeviceEvent.CONNECTED_DEVICE_Count) {
                        if (dvcd == null) {
                            dvcd = info;
                        }
                        adapter.items.remove(info);
                        break;
                    }
                }
                // Example: the map holds only a TF card and the list has an unfamiliar device at
                // index 2. Both end up here, the index-2 entry has been removed from items, and
                // after sorting both are appended at the end of items.
                List list = new ArrayList();
                if (dvud != null) {
                    list.add(dvud);
                }
                if (dvues != null) {
                    list.add(dvues);
                }
                if (dvtf != null) {
                    list.add(dvtf);
                }

                // The connected-device entry is kept only when its level is above zero; otherwise
                // it is dropped, because any copy in the list was already removed above.
                if (dvcd != null && dvcd.getLevel() > 0) {
                    list.add(dvcd);
                }
                // StorageDeviceInfo must be Comparable; the sort, not the order of the add calls
                // above, decides the final order.
                Collections.sort(list);

                adapter.items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception exception) {
            Logger.debug((new StringBuilder("添加通知消息异常:"))
                    .append(exception.getMessage()).toString());
        }
    }

    final StorageDeviceAdapter adapter;
}
