/*
 * Holds a sticky header row's title and checkbox, stored as the row's tag by
 * ImageGridAdapter.getHeaderView.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

public final class HeaderViewHolder {

	TextView titleView;
	CheckBox checkBox;

	protected HeaderViewHolder(ImageGridAdapter adapter) {
		owner = adapter;
	}

	final ImageGridAdapter owner;
}
