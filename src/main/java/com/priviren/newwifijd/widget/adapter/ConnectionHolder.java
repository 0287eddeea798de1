/*
 * Per-row view cache for ConnectionListAdapter: a title and two icons whose visibility shows the
 * connection state.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ConnectionHolder {
	TextView title;
	ImageView disconnectedIcon;
	ImageView connectedIcon;
	final ConnectionListAdapter adapter;

	ConnectionHolder(ConnectionListAdapter adapter) {
		this.adapter = adapter;
	}
}
