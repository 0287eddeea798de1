/*
 * Per-row view cache for DeviceListAdapter, kept on each row's tag: band label, name, blacklist
 * icon and uptime text.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceHolder {
	TextView status;
	TextView name;
	ImageView icon;
	TextView detail;
	
	final DeviceListAdapter adapter;
	
	DeviceHolder(DeviceListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
