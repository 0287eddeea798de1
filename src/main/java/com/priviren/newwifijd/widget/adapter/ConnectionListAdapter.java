/*
 * List adapter that shows Device items with a name and a connected or disconnected icon. setItems,
 * refresh and clearItems each post a task through MainThreadUtils with this adapter's Handler, and
 * those tasks change the shared items field and call notifyDataSetChanged. getView inflates a row
 * once, caches its views in a ConnectionHolder on the view tag and reuses them for recycled rows.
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

import com.priviren.newwifijd.R;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConnectionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	List items = new ArrayList();
	private Handler handler = new Handler();
	private ConnectionHolder holder = null;
	
	public ConnectionListAdapter(Context context,List items) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		// The caller's list is stored by reference, so the tasks' clear and addAll also change the
		// caller's list.
		this.items = items;
	}
	
	public List getItems() {
		return items;
	}

	public void setItems(List dataListTemp) {
		System.out.println("dataListTemp:" + dataListTemp.size());
		MainThreadUtils.runOnMainThread(handler, new ConnectionReplaceTask(
				this, dataListTemp));
	}

	public void refresh() {
		MainThreadUtils.runOnMainThread(handler, new ConnectionNotifyTask(this));
	}
	
	public void clearItems() {
		MainThreadUtils.runOnMainThread(handler, new ConnectionClearTask(this));
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list shows empty.
		return items == null ? 0 : items.size();
	}
	
	@Override
	public Object getItem(int position) {
		return items == null ? null : (Device) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// holder is a field reassigned on every call, and it is set on both branches before
			// use.
			holder = new ConnectionHolder(this);
			convertView = inflater.inflate(R.layout.view_connection_item, null);
			
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.connectedIcon = (ImageView) convertView.findViewById(R.id.connectedIcon);
			holder.disconnectedIcon = (ImageView) convertView.findViewById(R.id.disconnectedIcon);
			convertView.setTag(holder);
		} else {
			holder = (ConnectionHolder) convertView.getTag();
		}
		
		Device item = (Device) items.get(position);
		if (item != null) {
			holder.title.setText(item.getName());
			ConnectStatus connSts = item.getConnectStatus();
			// Only CONNECTED shows the connected icon; WAITING, CONNECTING, DISCONNECT and any
			// other state show the disconnected icon.
			switch (connSts) {
			case WAITING:
				holder.connectedIcon.setVisibility(View.INVISIBLE);
				holder.disconnectedIcon.setVisibility(View.VISIBLE);
				break;
			case CONNECTING:
				holder.connectedIcon.setVisibility(View.INVISIBLE);
				holder.disconnectedIcon.setVisibility(View.VISIBLE);
				break;
			case CONNECTED:
				holder.connectedIcon.setVisibility(View.VISIBLE);
				holder.disconnectedIcon.setVisibility(View.INVISIBLE);
				break;
			case DISCONNECT:
				holder.connectedIcon.setVisibility(View.INVISIBLE);
				holder.disconnectedIcon.setVisibility(View.VISIBLE);
				break;
			default :
				holder.connectedIcon.setVisibility(View.INVISIBLE);
				holder.disconnectedIcon.setVisibility(View.VISIBLE);
				break;
			}
		}
		
		return convertView;
	}
}
