/*
 * Per-row cache tied to a ListAdapter, holding title, subtitle, icon and status views plus a text
 * value.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ListAdapterHolder {
	String text;
	TextView title;
	TextView subtitle;
	ImageView icon;
	TextView status;
	final ListAdapter adapter;
	
	public ListAdapterHolder(ListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
}
