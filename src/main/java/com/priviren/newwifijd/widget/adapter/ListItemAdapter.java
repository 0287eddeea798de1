/*
 * List adapter over DeviceDiskInfo items. It inflates a row with one label, caches that label in a
 * ListItemHolder on the view tag and reuses it for recycled rows.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.DeviceDiskInfo;

import java.util.ArrayList;
import java.util.List;

public final class ListItemAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private List items = new ArrayList();
	private Handler handler = new Handler();

	public ListItemAdapter(Context context, List items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, so later changes to it show after a redraw; a
		// null list gives zero rows.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : (DeviceDiskInfo) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder;
		if (convertView == null) {
			holder = new ListItemHolder(this);
			convertView = inflater.inflate(R.layout.view_list_item, null);
			
			holder.label = (TextView) convertView.findViewById(R.id.label);
			convertView.setTag(holder);
		} else {
			holder = (ListItemHolder) convertView.getTag();
		}
		DeviceDiskInfo item = (DeviceDiskInfo) getItem(position);
		if (item != null) {
			// Every non-null item gets the same fixed label, and no field of the item is read.
			holder.label.setText("金士顿");
		}

		return convertView;
	}
}
