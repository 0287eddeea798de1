/*
 * Adapter that shows a caller-supplied list of Device objects as rows with a name text and two
 * icons, reached through an ImageListViewHolder. getView inflates a row and tags it with a new
 * holder only when there is no view to recycle. Otherwise it reuses the tagged holder, and in both
 * cases it then writes the device's name.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.xcloud.model.Device;

import java.util.List;

public final class ImageListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Handler handler;
	private List items;
	private Context context;
	/**
	 * Holds the holder of the row that getView bound last, not one per row; each row keeps its own
	 * holder in its tag.
	 */
	private ImageListViewHolder holder;

    public ImageListAdapter(Context context, List items) {
        holder = null;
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
	public final Object getItem(int pos) {
		return items == null ? null : (Device) items.get(pos);
	}

	@Override
	public final long getItemId(int pos) {
		return pos;
	}

	@Override
	public final View getView(int pos, View convertView, ViewGroup parent) {

		View retView = null;

		if (convertView == null) {
            holder = new ImageListViewHolder(this, (byte) 0);
			convertView = inflater.inflate(2130903107,
					null);
			holder.nameView = (TextView) convertView
					.findViewById(2131100087);
			holder.rightIcon = (ImageView) convertView
					.findViewById(2131100085);
			holder.leftIcon = (ImageView) convertView
					.findViewById(2131100086);
			retView = convertView;

			retView.setTag(holder);
		} else {
			retView = convertView;
			holder = (ImageListViewHolder) convertView.getTag();
		}
		// items must be non-null here and hold a Device at pos; getCount returns 0 for a null
		// list.
		holder.nameView.setText(((Device) items.get(pos)).getName());

		return retView;
	}

}
