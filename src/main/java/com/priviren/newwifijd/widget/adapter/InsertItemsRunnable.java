/*
 * Prepends incoming StorageDeviceInfo entries to the adapter's list, keeping only those newer than
 * every entry already there, then refreshes; a null list does nothing.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.newwifijd.model.StorageDeviceInfo;

import java.util.List;

final class InsertItemsRunnable implements Runnable {

	InsertItemsRunnable(StorageDeviceAdapter a1, List a2) {
		adapter = a1;
		items = a2;
	}

	@Override
	public final void run() {
		if (items != null) {
            next:
            for(int i = items.size() - 1; i >= 0; i--) {
                for(int j = 0; j < adapter.items.size(); j++) {
                    StorageDeviceInfo info = (StorageDeviceInfo)adapter.items.get(j);
                    // A new entry not newer than every present entry is skipped.
                    if(info.getTime() >= ((StorageDeviceInfo)items.get(i)).getTime()) 
                        continue next;
                }
                adapter.items.add(0, (StorageDeviceInfo)items.get(i));
            }
			adapter.notifyDataSetChanged();
		}
	}

	final StorageDeviceAdapter adapter;
	private final List items;
}
