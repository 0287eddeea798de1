package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.ConnectionListAdapter;
import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.services.impl.DeviceListManager;

import java.util.ArrayList;

/**
 * Lists the signed-in account's online routers and connects to the one picked, over the LAN when
 * it is there, else over the relay. The action text reloads the list.
 */
public class SwitchRouterActivity extends BaseNewWiFiJDActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	DeviceListManager service = DeviceListManager.getInstance();
	ConnectionListAdapter adapter;
	LoadingDialog dialog;
	View loadingView;
	TextView titleView;
	ImageView iconView;
	Animation loadAnimation;
	ListView listView;
	/**
	 * "login" or "welcome" when sign-in opened this screen; null from the main screen.
	 */
	private String comeFrom;
	private Thread loadThread;
	private Thread connectThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_switch_router);

		super.onCreate(savedInstanceState);

		comeFrom = getIntent().getStringExtra("comeFrom");
		titleText.setText(R.string.title_switch_router);
		actionText.setText(R.string.txt_refresh);
		actionText.setOnClickListener(this);

		loadingView = findViewById(R.id.layout_router_loading);
		titleView = (TextView) findViewById(R.id.txt_router_loading);
		iconView = (ImageView) findViewById(R.id.img_router_loading);
		loadAnimation = AnimationUtils.loadAnimation(this, R.anim.router_loading_rotate_animation);
		listView = (ListView) findViewById(R.id.list_router);
		adapter = new ConnectionListAdapter(this, new ArrayList());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		loadRouters();
	}

	/**
	 * Shows the loading state and loads the routers off the UI thread, unless a load is running.
	 */
	final void loadRouters() {
		if (loadThread == null || !loadThread.isAlive()) {
			runOnUiThread(new SwitchRouterStartupTask(this));
			loadThread = new SwitchRouterLoadThread(this);
			loadThread.start();
		}
	}

	final void showLoading(String title, OnCompleteListener callback) {
		runOnUiThread(new SwitchRouterShowProgress(this, title, callback));
	}

	final void hideLoading(OnCompleteListener callback) {
		runOnUiThread(new SwitchRouterHideProgress(this, callback));
	}

	@Override
	public void onClick(View view) {
		if (view == actionText) {
			loadRouters();
		}
	}

	/**
	 * Connects to the router picked, unless it is connected already or a connection is running.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Device device = (Device) adapter.getItem(position);
		UserInfo user = appManager.getUser();
		if (device == null || user == null || device.getConnectStatus() == ConnectStatus.CONNECTED
				|| (connectThread != null && connectThread.isAlive())) {
			return;
		}
		dialog = LoadingDialog.showLoading(this, getString(R.string.info_router_connecting, device.getName()));
		dialog.setCancelable(false);
		device.setConnectStatus(ConnectStatus.CONNECTING);
		adapter.refresh();
		connectThread = new SwitchRouterConnectThread(this, device, user.getUserName(), user.getPassword());
		connectThread.start();
	}

	/**
	 * Opened by sign-in, there is no main screen behind this one: a connected router opens it.
	 */
	@Override
	public void onBackPressed() {
		if (comeFrom != null && appManager.isConnected()) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("showMode", "showHome");
			startActivity(intent);
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		runOnUiThread(new SwitchRouterDismissTask(this));
		super.onDestroy();
	}
}
