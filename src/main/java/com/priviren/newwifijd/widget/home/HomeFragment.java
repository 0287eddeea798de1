/*
 * Builds the self tab from one layout and wires ten entry views to a single click handler. Each
 * entry opens its screen, except the reboot entry, which first asks in a dialog, and the notice
 * switch, which flips in place. The fragment registers itself with cloudInstance as a connection
 * listener in onCreate and removes itself in onDestroy. Resume, showing again and both connection
 * callbacks all go through refreshProfile, which posts ProfileRefreshRunnable to the UI thread
 * once the views exist. A picked picture comes back through onActivityResult under request code 1.
 */
package com.priviren.newwifijd.widget.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.GlobalState;
import com.priviren.newwifijd.widget.activity.AboutNewWifiJDActivity;
import com.priviren.newwifijd.widget.activity.AccoutManagerActivity;
import com.priviren.newwifijd.widget.activity.BlacklistDeviceActivity;
import com.priviren.newwifijd.widget.activity.CurAccessDeviceActivity;
import com.priviren.newwifijd.widget.activity.ImageCutOutActivity;
import com.priviren.newwifijd.widget.activity.ShareRouterActivity;
import com.priviren.newwifijd.widget.activity.SwitchRouterActivity;
import com.priviren.newwifijd.widget.activity.WifiSettingActivity;
import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.DeviceListManager;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * The self tab: the signed-in account and the connected router, the reboot-and-wait sync of the
 * router, and the entries to the settings screens. The texts are refreshed on resume, on showing
 * and whenever the connection changes.
 */
public final class HomeFragment extends StackFragment implements View.OnClickListener, FinishCallback {

	/**
	 * Shown by ShowLoadingRunnable while SyncRunnable waits for the router.
	 */
	LoadingDialog loadingDialog;
	/**
	 * The account line.
	 */
	TextView countView;
	/**
	 * The connected router's name on the switch-router entry.
	 */
	TextView nameView;
	/**
	 * The connected router's name under the account.
	 */
	TextView statusView;
	/**
	 * The account's head portrait; tapping it picks a picture for the crop screen.
	 */
	ImageView portraitView;
	/**
	 * Its selected state mirrors the unfamiliar-device notice flag in GlobalState.
	 */
	private View notifySwitch;
	/**
	 * Both are taken from their singletons in onCreate, before any view exists.
	 */
	RouterApi service;
	DeviceListManager deviceManager;

	/**
	 * Asks before rebooting; the sync runs once its confirm button is pressed.
	 */
	private void showSyncDialog() {
		// Without a connected router, the reboot is refused before any dialog is built.
		if (!cloudInstance.isConnected()) {
			ToastUtil.showResource(R.string.cur_device_not_connected, Toast.LENGTH_SHORT);
			return;
		}
		// Inflated with no parent because the AlertDialog hosts it as its whole content view.
		View dialogBody = LayoutInflater.from(getMainActivity()).inflate(
				R.layout.main_setting_reboot_router_dialog_layout, null);
		AlertDialog dialog = new AlertDialog.Builder(getMainActivity()).setView(dialogBody).create();
		// Each button listener gets the created dialog so the chosen action can act on it.
		dialogBody.findViewById(R.id.reboot_router_confirm_btn).setOnClickListener(
				new SyncClickListener(this, dialog));
		dialogBody.findViewById(R.id.reboot_router_cancel_btn).setOnClickListener(
				new CancelClickListener2(this, dialog));
		dialog.show();
	}

	/**
	 * Flips the unfamiliar-device notice, which MainActivity reads back on start.
	 */
	private void toggleUnfamiliarNotice() {
		// The new value goes to GlobalState first, which the running app reads, and is then
		// persisted with apply, which writes in the background so the click does not wait on disk.
		boolean enabled = !GlobalState.getInstance().isEnabled();
		GlobalState.getInstance().setEnabled(enabled);
		getMainActivity().getSharedPreferences("com.priviren.newwifijd", Context.MODE_PRIVATE).edit()
				.putBoolean("unfamilier_dev_switch", enabled).apply();
		notifySwitch.setSelected(enabled);
	}

	/**
	 * Does nothing before the views exist.
	 */
	private void refreshProfile() {
		// countView is set only in onCreateView, so it stands for all the views; getMainActivity
		// is null while the fragment is detached, leaving nothing to post to.
		if (getMainActivity() != null && countView != null) {
			getMainActivity().runOnUiThread(new ProfileRefreshRunnable(this));
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		service = RouterApi.getInstance();
		deviceManager = DeviceListManager.getInstance();
		// Registered here, before onCreateView, so connection callbacks can arrive before the
		// views exist; refreshProfile's guard skips those early calls.
		cloudInstance.addConnectionListener(this);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without the container, so the root's XML layout parameters are not resolved
		// against it.
		View view = inflater.inflate(R.layout.main_setting_layout, null);
		countView = (TextView) view.findViewById(R.id.usename_info_txv);
		statusView = (TextView) view.findViewById(R.id.account_setting_head_router_txv);
		nameView = (TextView) view.findViewById(R.id.account_setting_router_switch_cur_router_txv);
		portraitView = (ImageView) view.findViewById(R.id.account_setting_head_portraits_imgview);
		notifySwitch = view.findViewById(R.id.account_setting_unknow_device_conn_notify_imgview1);
		// Starts from the flag GlobalState holds, so the switch matches what
		// toggleUnfamiliarNotice last set.
		notifySwitch.setSelected(GlobalState.getInstance().isEnabled());
		// Each id here gets this fragment as its click listener, and onClick has one case per id;
		// an id added here also needs a case there, or its tap falls to default and does nothing.
		int[] entries = { R.id.main_self_account_manager, R.id.account_setting_wifi_setting_layout,
				R.id.account_setting_router_restart_layout, R.id.account_setting_router_switch_layout,
				R.id.account_setting_head_portraits_imgview, R.id.account_setting_router_share_layout,
				R.id.account_setting_unknow_device_conn_notify_layout, R.id.account_setting_cur_access_device_layout,
				R.id.account_setting_blacklist_device_layout, R.id.account_setting_about_layout };
		for (int id : entries) {
			view.findViewById(id).setOnClickListener(this);
		}
		return view;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_self_account_manager:
			startActivity(new Intent(getMainActivity(), AccoutManagerActivity.class));
			break;
		case R.id.account_setting_wifi_setting_layout:
			startActivity(new Intent(getMainActivity(), WifiSettingActivity.class));
			break;
		case R.id.account_setting_router_restart_layout:
			showSyncDialog();
			break;
		case R.id.account_setting_router_switch_layout:
			startActivity(new Intent(getMainActivity(), SwitchRouterActivity.class));
			break;
		case R.id.account_setting_head_portraits_imgview:
			// Request code 1 is what onActivityResult checks; any image type the picker offers is
			// accepted.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
			break;
		case R.id.account_setting_router_share_layout:
			startActivity(new Intent(getMainActivity(), ShareRouterActivity.class));
			break;
		case R.id.account_setting_unknow_device_conn_notify_layout:
			toggleUnfamiliarNotice();
			break;
		case R.id.account_setting_cur_access_device_layout:
			startActivity(new Intent(getMainActivity(), CurAccessDeviceActivity.class));
			break;
		case R.id.account_setting_blacklist_device_layout:
			startActivity(new Intent(getMainActivity(), BlacklistDeviceActivity.class));
			break;
		case R.id.account_setting_about_layout:
			startActivity(new Intent(getMainActivity(), AboutNewWifiJDActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * A picked picture goes to the crop screen, which uploads and keeps the new portrait; it shows
	 * when this tab resumes.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, or one without a URI, is ignored; the URI goes to the crop screen as a
		// string under dataUri.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			startActivity(new Intent(getMainActivity(), ImageCutOutActivity.class).putExtra("dataUri",
					data.getData().toString()));
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		refreshProfile();
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshProfile();
		}
	}

	/**
	 * The device and keepTimer arguments are not read; finished and cancelled connections trigger
	 * the same refresh.
	 */
	@Override
	public final void onFinish(Device device, boolean keepTimer) {
		refreshProfile();
	}

	@Override
	public final void onCancel() {
		refreshProfile();
	}

	@Override
	public final void onDestroy() {
		// Removing the listener stops the connection source from calling back into a destroyed
		// fragment.
		cloudInstance.removeConnectionListener(this);
		super.onDestroy();
	}
}
