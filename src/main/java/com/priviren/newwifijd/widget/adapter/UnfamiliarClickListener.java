/*
 * Click handler for the unfamiliar-device button: takes the item list of the first
 * UNFAMILIAR_DEVICE entry and sets that entry's list to null; if the list taken is non-empty, it
 * disables the clicked button and starts a RejectDevicesThread with the list. A rebind re-enables
 * the button, since getView calls setEnabled(true).
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;

import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.model.StorageDeviceInfo;

import java.util.Iterator;
import java.util.List;

final class UnfamiliarClickListener implements android.view.View.OnClickListener {

	UnfamiliarClickListener(StorageDeviceAdapter a1) {
		adapter = a1;
	}

	@Override
	public final void onClick(View v)
	{
		List items = null;
		Iterator iter;
		List list;
		if (adapter.items != null) {
			StorageDeviceInfo item;
			for (iter = adapter.items.iterator(); iter.hasNext();) {
				item = (StorageDeviceInfo) iter.next();
				if (item.getEvent() == DeviceEvent.UNFAMILIAR_DEVICE) {
					items = item.getItems();
					item.setItems(null);
					break;
				}
			}
			list = items;
		} else {
			list = null;
		}
		if (list != null && list.size() > 0) {
			v.setEnabled(false);
			(new RejectDevicesThread(adapter, list)).start();
		}
	}

	final StorageDeviceAdapter adapter;
}
