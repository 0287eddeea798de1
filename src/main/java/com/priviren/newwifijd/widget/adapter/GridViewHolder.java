/*
 * Holder for a GridAdapter cell's views plus the item name, thumbnail and path last bound to it,
 * kept as the cell's tag so a recycled cell reuses its lookups.
 */
package com.priviren.newwifijd.widget.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class GridViewHolder {
    public GridViewHolder(GridAdapter gridadapter) {
        super();
        adapter = gridadapter;
    }

	public ImageView icon;

	public String id;

	public String imageUrl;

	public String title;
	public TextView nameView;
	public TextView signalView;
	public TextView timeView;//时长
	public TextView countView;//集数

    final GridAdapter adapter;
}
