/*
 * List adapter for devices connected to the router, each row showing band, name, connected time
 * and a blacklist button. replaceItems, appendItems and clearItems post tasks through
 * MainThreadUtils with this adapter's Handler, and those tasks change the shared items list.
 * removeItem changes the list directly and only posts the redraw. The blacklist button hands the
 * device and its row position to BlacklistClickListener, whose thread uses deviceService and
 * context and calls back into removeItem.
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
import com.priviren.xcloud.model.entity.ConnectFrequency;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends BaseAdapter {
	
    /**
     * Holds the one blacklist request thread; BlacklistClickListener reads and replaces it so that
     * only one request runs at a time.
     */
    Thread scanThread;
	List items = new ArrayList();
	Context context;
	RouterApi deviceService;
	private LayoutInflater inflater;
	private Handler handler = new Handler();
	
	public DeviceListAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.deviceService = RouterApi.getInstance();
	}
	
	public void clearItems() {
		MainThreadUtils.runOnMainThread(handler, new DeviceClearTask(this));
	}
	
	public synchronized void removeItem(int position){
		// position must be in range for items.get; the entry is removed only when it is not null,
		// but the redraw is posted either way.
		if(this.items != null && this.items.get(position) != null){
			this.items.remove(position);
		}
		MainThreadUtils.runOnMainThread(handler, new DeviceNotifyTask(this));
	}
	
	public void replaceItems(List items) {
		MainThreadUtils.runOnMainThread(handler, new DeviceReplaceTask(this, items));
	}
	
	public String joinDeviceNames(){
		String names = "";
		if(items != null){
			String devices = "";
			// Builds a string of MACs, each with a leading semicolon, and strips the first
			// semicolon on every pass, so two devices give "mac1;mac2" and an empty list gives an
			// empty string.
			for (RouterConnectDevice dev : (List<RouterConnectDevice>)items) {
				devices += (";"+dev.getMac());
				names = devices.replaceFirst(";", "");
			}
		}
		return names;
	}
	
	public void appendItems(List items) {
		MainThreadUtils.runOnMainThread(handler,
				new DeviceAppendTask(this, items));
	}
	
	
	@Override
	public int getCount() {
		return this.items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items == null ? null : (RouterConnectDevice) items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		DeviceHolder holder;
		if (view == null) {
			holder = new DeviceHolder(this);
			view = inflater.inflate(R.layout.view_device_item, null);

			holder.status = (TextView) view.findViewById(R.id.status);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.icon = (ImageView) view.findViewById(R.id.icon);
			holder.detail = (TextView) view.findViewById(R.id.detail);
			view.setTag(holder);
		} else {
			holder = (DeviceHolder) view.getTag();
		}
		RouterConnectDevice dev = (RouterConnectDevice) getItem(position);

		if (dev != null) {
			holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.black_list_btn));
			holder.icon.setOnClickListener(new BlacklistClickListener(this, dev, position));
			ConnectFrequency frequency = dev.getFrequency();
			String freq = "";
			if(frequency == ConnectFrequency.TYPE_WIRED){
				freq = "有线";
			}else if(frequency == ConnectFrequency.TYPE_24G){
				freq = "2.4G";
			}else if(frequency == ConnectFrequency.TYPE_5G){
				freq = "5G";
			}else {
				freq = "无线";
			}
			long secs = dev.getConnectedTime();
			// Splits the seconds into whole days, hours and minutes; for example 90061 seconds
			// gives 1 day (86400), 1 hour (3600) and 1 minute, and the last second is dropped.
			int days = (int) (secs / (24 * 60 * 60));
			int hours = (int) ((secs % (24 * 60 * 60)) / 3600);
			int mins = (int) ((secs % 3600) / 60);
			String detail = context.getString(R.string.lbl_device_info_fmt, days,
					hours, mins);
			if(Boolean.valueOf(String.valueOf(dev.getExtra("isHost")))){
				holder.name.setText("本机");
			}else{
				holder.name.setText(dev.getDeviceName());
			}
			holder.status.setText(freq);
			holder.detail.setText(detail);
		}

		return view;
	}


}
