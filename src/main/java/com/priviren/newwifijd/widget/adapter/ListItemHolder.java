/*
 * Row view cache for ListItemAdapter, holding its single label view.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.TextView;

final class ListItemHolder {
	
	final ListItemAdapter adapter;
	TextView label;
	
	ListItemHolder(ListItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
