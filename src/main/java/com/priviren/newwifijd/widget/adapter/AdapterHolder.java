package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row view cache for IconListAdapter, holding the title and icon views.
 */
final class AdapterHolder {
	TextView title;
	ImageView icon;
	final IconListAdapter adapter;

	AdapterHolder(IconListAdapter adapter) {
		this.adapter = adapter;
	}
}
