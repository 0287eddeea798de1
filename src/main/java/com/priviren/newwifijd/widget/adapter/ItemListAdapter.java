/*
 * Shows RouterRankedDevice entries as rows with a label and an action icon for a given ListView.
 * Clearing and replacing the list are handed to MainThreadUtils as AdapterClearTask and
 * AdapterReplaceTask with this adapter's Handler; removeItem changes the list directly and only
 * posts an AdapterNotifyTask. Each row's icon gets a new ActionClickListener holding the item and
 * its position.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.entity.RouterRankedDevice;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class ItemListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	Context context;

	/**
	 * Package-private like context and service, so other classes in this package can reach them.
	 */
	Thread loaderThread;

	RouterApi service;

	private ListView listView;

	List items = new ArrayList();

	private Handler handler = new Handler();

	public ItemListAdapter(Context context, ListView listView) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.listView = listView;
		// RouterApi is taken as the shared instance from getInstance.
		service = RouterApi.getInstance();
	}

	/**
	 * Empties the list, so a device unblocked while the screen was away does not stay; the next
	 * load fills it again.
	 */
	public final void refresh() {
		MainThreadUtils.runOnMainThread(handler, new AdapterClearTask(this));
	}

	/**
	 * Removes right away on the calling thread, under this adapter's lock; only the refresh is
	 * posted. A position out of range throws from get, and a null element is left in place, though
	 * the refresh is still posted.
	 */
	public final synchronized void removeItem(int position) {
		if (items != null && items.get(position) != null) {
			items.remove(position);
		}
		MainThreadUtils.runOnMainThread(handler, new AdapterNotifyTask(this));
	}

	public final void setItems(List items) {
		MainThreadUtils.runOnMainThread(handler, new AdapterReplaceTask(this,
				items));
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// A position out of range throws from get.
		return items == null ? null : (RouterRankedDevice) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AdapterHolder holder = null;
		if (convertView == null) {
			holder = new AdapterHolder(this);
			convertView = inflater.inflate(R.layout.widget_rang_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.device);
			holder.icon = (ImageView) convertView.findViewById(R.id.action);
			convertView.setTag(holder);
		} else {
			holder = (AdapterHolder) convertView.getTag();
		}
		RouterRankedDevice item = (RouterRankedDevice) getItem(position);
		if (item != null) {
			holder.title.setText(item.getLabel());
			// The listener keeps the position as it was when the row was bound, which can differ
			// from the item's place after later removals.
			holder.icon.setOnClickListener(new ActionClickListener(this, item,
					position));
		}
		return convertView;
	}
}
