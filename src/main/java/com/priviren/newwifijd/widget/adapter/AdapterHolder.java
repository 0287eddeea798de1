package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for ItemListAdapter, holding the title and icon views.
 */
final class AdapterHolder {
	TextView title;
	ImageView icon;
	final ItemListAdapter adapter;

	AdapterHolder(ItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
