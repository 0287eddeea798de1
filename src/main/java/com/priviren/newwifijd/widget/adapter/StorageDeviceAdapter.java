/*
 * Lists device events as StorageDeviceInfo rows for a RouterFragment. reload, removeItem,
 * prependItems and updateStatuses each hand a task to MainThreadUtils with this adapter's Handler;
 * InsertItemsRunnable does the prepend. getView builds each row from the entry's event and state:
 * an icon, a message from string resources, and for some events buttons whose listeners act on
 * items and call back into listener. The click listeners read and change items directly.
 */
package com.priviren.newwifijd.widget.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.newwifijd.widget.home.RouterFragment;
import com.priviren.xcloud.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class StorageDeviceAdapter extends BaseAdapter {

	/**
	 * Read and changed in place by InsertItemsRunnable, RemoveClickListener and
	 * UnfamiliarClickListener as well as the posted tasks.
	 */
	List items;
	Context context;
	/**
	 * RemoveClickListener calls showSpeed on this without a null check, so it must be set while
	 * unfamiliar-device rows can be clicked.
	 */
	RouterFragment listener;

	private LayoutInflater inflater;
	private Handler handler;
	private View headerView;
	private View footerView;

	public StorageDeviceAdapter(Context context, RouterFragment listener) {
		this.items = null;
		this.context = null;
		this.inflater = null;
		this.handler = null;

		this.context = context;
		this.listener = listener;
		inflater = LayoutInflater.from(context);
		items = new ArrayList();
		handler = new Handler();
	}

	public final void reload() {
		MainThreadUtils
				.runOnMainThread(this.handler, new ClearListTask(this));
	}

	public final void removeItem(int position) {
		MainThreadUtils.runOnMainThread(this.handler, new RemoveItemTask(this,
				position));
	}

	/**
	 * Only entries newer than every present one are kept; see InsertItemsRunnable.
	 */
	public final void prependItems(List newItems) {
		MainThreadUtils.runOnMainThread(this.handler,
				new InsertItemsRunnable(this, newItems));
	}

	public final void updateStatuses(Map devices) {
		MainThreadUtils.runOnMainThread(this.handler,
				new DeviceListSortTask(this, devices));
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items == null ? null : (StorageDeviceInfo) items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A position out of range throws here, before the try block.
		StorageDeviceInfo info = (StorageDeviceInfo) this.items.get(position);
		// convertView is never reused: each call inflates a new row and holder, so nothing carries
		// over from other rows.
		ItemViewHolder holder = new ItemViewHolder(this);

		convertView = this.inflater.inflate(R.layout.widget_dialog_list_item,
				null);
		// Both fields are overwritten on every call and end up holding the most recently built
		// row's views.
		this.headerView = convertView
				.findViewById(R.id.layout_top);
		this.footerView = convertView
				.findViewById(R.id.layout_buttons);
		holder.rootView = convertView
				.findViewById(R.id.dialog_list_item_layout);
		holder.overlayView = convertView
				.findViewById(R.id.dialog_item_header_overlay);

		holder.iconView = ((ImageView) convertView
				.findViewById(R.id.dialog_item_header_image));
		holder.titleView = ((TextView) convertView
				.findViewById(R.id.dialog_item_header_text));
		holder.leftButton = ((ImageButton) convertView
				.findViewById(R.id.dialog_item_button_left));
		holder.rightButton = ((ImageButton) convertView
				.findViewById(R.id.dialog_item_button_right));
		holder.statusView = ((TextView) convertView
				.findViewById(R.id.dialog_item_status_text));
		holder.subtitleView = ((TextView) convertView
				.findViewById(R.id.dialog_item_subtitle_text));

		convertView.setTag(holder);
		try {
			// A null entry returns the freshly inflated row with its layout defaults.
			if (info == null)
				return convertView;
			holder.overlayView.setVisibility(View.VISIBLE);
			holder.titleView.setVisibility(View.VISIBLE);
			holder.rootView.setVisibility(View.VISIBLE);

			// The last row's title is hidden.
			if (position == (this.items.size() - 1)) {
				holder.titleView.setVisibility(View.INVISIBLE);
			}
			// Buttons start hidden and without listeners; only the unfamiliar-device and
			// connected-count cases show and wire them.
			holder.leftButton.setOnClickListener(null);
			holder.rightButton.setOnClickListener(null);
			holder.leftButton.setVisibility(View.GONE);
			holder.rightButton.setVisibility(View.GONE);
			holder.rightButton.setEnabled(true);

			// An event or state that matches no case leaves this empty, so the subtitle shows
			// nothing.
			String fmt = "";
			switch (info.getEvent()) {
			case TF_CARD_DEVICE:
				holder.iconView.setImageResource(R.drawable.ic_sdcard);
				// Card state strings are shown as they are, with no formatting.
				switch (info.getState()) {
				case Insert:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_insert);
					break;
				case PullOut:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_pullout);
					break;
				case SpaceIsFull:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_full);
					break;
				case SpaceIsFullAndIsReadOnly:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_full_readonly);
					break;
				case ReadOnly:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_readonly);
					break;
				case Damaged:
					fmt = this.context.getResources().getString(
							R.string.edevice_state_damaged);
					break;
				default:
					break;
				}
				break;
			case EXTEND_STORAGE_DEVICE_STATE:
				holder.iconView.setImageResource(R.drawable.ic_disk);
				switch (info.getState()) {
				case Insert:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_insert);
					break;
				case PullOut:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_pullout);
					break;
				case SpaceIsFull:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_full);
					break;
				case SpaceIsFullAndIsReadOnly:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_full_readonly);
					break;
				case ReadOnly:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_readonly);
					break;
				case Damaged:
					fmt = this.context.getResources().getString(
							R.string.udevice_state_damaged);
					break;
				default:
					break;
				}
				// Removable-disk strings are formatted with the mount point; an unmatched state
				// formats the empty string and stays empty.
				fmt = String.format(fmt, new Object[] { info.getMountPoint() });
				break;
			// The left button removes this entry through RemoveClickListener; the right one hands
			// the detached device list to UnfamiliarClickListener.
			case UNFAMILIAR_DEVICE:
				holder.iconView.setImageResource(R.drawable.ic_warning);
				fmt = String.format(this.context.getResources().getString(
						R.string.dlg_unfamiliar_message), new Object[] { info
						.getMountPoint() });
				holder.leftButton.setVisibility(View.VISIBLE);
				holder.rightButton.setVisibility(View.VISIBLE);
				holder.leftButton.setBackgroundResource(R.drawable.ic_remove);
				holder.rightButton.setBackgroundResource(R.drawable.ic_connect);
				holder.leftButton.setOnClickListener(new RemoveClickListener(
						this, info));
				holder.rightButton
						.setOnClickListener(new UnfamiliarClickListener(this));
				break;
			// The entry's level fills the message; the left button calls refreshSpeed through
			// RefreshClickListener.
			case CONNECTED_DEVICE_Count:
				holder.iconView.setImageResource(R.drawable.ic_system);
				fmt = String.format(this.context.getResources().getString(
						R.string.sys_connectied_message), new Object[] { Integer
						.valueOf(info.getLevel()) });
				holder.leftButton.setVisibility(View.VISIBLE);
				holder.leftButton.setBackgroundResource(R.drawable.ic_remove);
				holder.leftButton
						.setOnClickListener(new RefreshClickListener(this));
				break;
			case DOWNLOAD_COMPLATED:
				fmt = String.format(this.context.getResources().getString(
						R.string.download_complated), new Object[] { info
						.getName() });
				holder.iconView.setImageResource(R.drawable.ic_system);
				break;
			default:
				break;
			}
			// The status line shows the device path whatever the event.
			holder.subtitleView.setText(fmt);
			holder.statusView.setText(info.getDevicePath());
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return convertView;
	}
}
