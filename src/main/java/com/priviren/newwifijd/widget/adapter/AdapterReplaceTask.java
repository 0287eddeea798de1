/*
 * Runnable that copies a given list into an ItemListAdapter's own items and redraws it, so the
 * adapter keeps the same list object.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;

import java.util.List;

/**
 * Replaces the ItemListAdapter items in place. A null list changes nothing.
 */
final class AdapterReplaceTask implements Runnable {

	private final List items;
	private final OnCompleteListener callback;
	final ItemListAdapter adapter;

	AdapterReplaceTask(ItemListAdapter adapter, List items) {
		this.adapter = adapter;
		this.items = items;
		this.callback = null;
	}

	@Override
	public void run() {
		if (items != null) {
			// Clearing before addAll makes this a replace, not an append.
			adapter.items.clear();
			adapter.items.addAll(items);
			adapter.notifyDataSetChanged();
			if (callback != null)
				callback.onComplete();
		}
	}

}
