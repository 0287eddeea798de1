/*
 * Holder for the views of one StorageDeviceAdapter row: the root, the overlay, the icon, the
 * title, status and subtitle texts, and the left and right image buttons, plus a link back to the
 * adapter.
 */
package com.priviren.newwifijd.widget.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
	View rootView;
	View overlayView;
	ImageView iconView;
	TextView titleView;
	TextView statusView;
    TextView subtitleView;
    ImageButton leftButton;
	ImageButton rightButton;

    final StorageDeviceAdapter adapter;

    public ItemViewHolder(StorageDeviceAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
