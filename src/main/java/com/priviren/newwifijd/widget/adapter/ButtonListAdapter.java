/*
 * Adapter that shows a caller-supplied list of Device objects as rows inflated from one layout
 * resource. Each row has title, subtitle and status texts and an action button, reached through a
 * ButtonListViewHolder. getView inflates a row and tags it with a new holder only when there is no
 * view to recycle, and returns a recycled view as it is.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.priviren.xcloud.model.Device;

import java.util.ArrayList;
import java.util.List;

public final class ButtonListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Handler handler;
	private List items;
	private Context context;

    public ButtonListAdapter(Context context, List items) {
        // This empty list is replaced by the constructor argument below, so items can end up null;
        // getCount and getItem treat null as an empty list.
        this.items = new ArrayList();
        handler = new Handler();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
    }

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// When items is non-null, position must lie in 0..getCount()-1 and each element must be a
		// Device, or the call throws.
		return items == null ? null : (Device) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int pos, View convertView, ViewGroup parent) {

		View retView = null;
		ButtonListViewHolder viewHolder;
		if (convertView == null) {
            viewHolder = new ButtonListViewHolder(this, (byte) 0);
			convertView = inflater.inflate(2130903108,
					null);

			viewHolder.titleView = (TextView) convertView
					.findViewById(2131100092);
			viewHolder.subtitleView = (TextView) convertView
					.findViewById(2131100094);
			viewHolder.statusView = (TextView) convertView
					.findViewById(2131100095);
			viewHolder.actionButton = (Button) convertView
					.findViewById(2131100090);

			retView = convertView;
			retView.setTag(viewHolder);

		} else {
			retView = convertView;
			convertView.getTag();
		}
		return retView;
	}
}
