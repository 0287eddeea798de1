/*
 * Runnable that removes the item at a fixed index from a StorageDeviceAdapter's list and redraws,
 * logging the index and the list size first.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.util.Logger;

final class RemoveItemTask implements Runnable {
    private final int position;

    RemoveItemTask(StorageDeviceAdapter adapterstoragedeviceadapter,
                   int removePosition) {
        adapter = adapterstoragedeviceadapter;
        position = removePosition;
    }

    public final void run() {
        // A null or empty list is left alone. An index outside the list throws inside the try, is
        // logged with its message, and leaves the list and views unchanged.
        if (adapter.items != null && adapter.items.size() > 0)
            try {
                Logger.debugTagged(
                        "JD_MESSAGE",
                        (new StringBuilder("移除数据项下标：")).append(position)
                                .append("  TotalCount:")
                                .append(adapter.items.size()).toString());
                // position is an int, so this removes by index, not by element.
                adapter.items.remove(position);
                adapter.notifyDataSetChanged();
            } catch (Exception ex) {
                Logger.debugTagged("JD_MESSAGE",
                        (new StringBuilder("移除数据项：")).append(ex.getMessage())
                                .toString());
            }
    }

    final StorageDeviceAdapter adapter;
}
