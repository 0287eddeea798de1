/*
 * Runnable that empties a StorageDeviceAdapter's list and redraws, and skips the redraw when the
 * list is null or already empty.
 */
package com.priviren.newwifijd.widget.adapter;

final class ClearListTask implements Runnable {
    ClearListTask(StorageDeviceAdapter storagedeviceadapter) {
        super();
        adapter = storagedeviceadapter;
    }

    public final void run() {
        if (adapter.items != null && adapter.items.size() > 0) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();
        }
    }

    final StorageDeviceAdapter adapter;
}
