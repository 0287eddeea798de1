/*
 * Click handler for an unfamiliar-device row: a time of 0 or more is passed to the listener's
 * showSpeed, then that entry leaves the adapter list and the list refreshes; a negative time does
 * nothing.
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;

final class RemoveClickListener implements android.view.View.OnClickListener {

	RemoveClickListener(StorageDeviceAdapter a1, com.priviren.newwifijd.model.StorageDeviceInfo a2) {
		adapter = a1;
		items = a2;
	}

	@Override
	public final void onClick(View v)
	{
		if (items.getTime() >= 0L) {
			adapter.listener.showSpeed(items.getTime());
			adapter.items.remove(items);
			adapter.notifyDataSetChanged();
		}
	}

	final StorageDeviceAdapter adapter;
	private final com.priviren.newwifijd.model.StorageDeviceInfo items;
}
