/*
 * Runnable posted by ConnectionListAdapter.setItems that copies a new list into the adapter's
 * items and redraws; a null list does nothing at all.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.List;

final class ConnectionReplaceTask implements Runnable {

	private final List list;
	private final OnCompleteListener callback;
	final ConnectionListAdapter adapter;

	ConnectionReplaceTask(ConnectionListAdapter adapter, List list) {
		this.adapter = adapter;
		this.list = list;
		this.callback = null;
	}

	@Override
	public void run() {
		if (this.list != null) {
			// If list is adapter.items itself, its contents are already in place and are kept.
			if (this.list != adapter.items) {
				// Clear then addAll replaces the contents while keeping the adapter's list object.
				adapter.items.clear();
				adapter.items.addAll(list);
			}
			adapter.notifyDataSetChanged();
			if (this.callback != null)
				this.callback.onComplete();
		}
	}
}
