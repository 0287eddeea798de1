/*
 * Holder for the views of one ButtonListAdapter row, stored as the row's tag so a recycled row
 * skips the findViewById lookups.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.Button;
import android.widget.TextView;

final class ButtonListViewHolder {
    private ButtonListViewHolder(ButtonListAdapter listadapter) {
        super();
        adapter = listadapter;
    }

    Button actionButton;
    final ButtonListAdapter adapter;
	TextView titleView;
	TextView subtitleView;
	TextView statusView;

	/**
	 * The byte argument is ignored; it only selects this package-visible constructor.
	 */
	ButtonListViewHolder(ButtonListAdapter listadapter, byte byte0) {
        this(listadapter);
    }
}
