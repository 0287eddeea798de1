/*
 * Runnable posted by DeviceListAdapter.appendItems that adds the given items after the existing
 * ones and redraws; a null list is skipped, while an empty one still causes a redraw.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.List;

final class DeviceAppendTask implements Runnable {

	private final List items;
	private final OnCompleteListener callback;
	final DeviceListAdapter adapter;

	DeviceAppendTask(DeviceListAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
		this.callback = null;
	}

	@Override
	public void run() {
		if (this.items != null) {
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();
			if (this.callback != null)
				this.callback.onComplete();
		}
	}
}
