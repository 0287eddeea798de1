/*
 * Click handler asking the adapter's RouterFragment to refreshSpeed, doing nothing when the
 * listener is null.
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

	RefreshClickListener(StorageDeviceAdapter a1) {
		adapter = a1;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.listener != null) {
			adapter.listener.refreshSpeed();
		}
	}

	final StorageDeviceAdapter adapter;
}
