/*
 * Shows the devices currently online, refreshed by a DeviceRefreshThread while the screen is
 * resumed. In onCreate the activity registers as a connection, device-change, user, login-state
 * and task listener. A successful finish callback or onResume restarts the refresh. onPause and
 * onCancel stop it, and onCancel also empties the list.
 */
package com.priviren.newwifijd.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.DeviceListAdapter;
import com.priviren.xcloud.callback.ExtraMarker;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.HookMarker;
import com.priviren.xcloud.callback.RetryCallback;
import com.priviren.xcloud.callback.SelectionMarker;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.RouterApi;

public class CurAccessDeviceActivity extends BaseNewWiFiJDActivity  
implements View.OnClickListener, AdapterView.OnItemClickListener, FinishCallback, RetryCallback, SelectionMarker, ExtraMarker, HookMarker {

	@Override
	public final void onFinish(Device routerDevice, boolean routerBound) {
		// Only a bound router restarts the refresh; false changes nothing.
		if (routerBound)
			startRefresh();   }

	@Override
	public final void onCancel()
	{
		deviceAdapter.clearItems();
		stopRefresh();
	}

	@Override
	public final void onRetry() {
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		setContentView(R.layout.device_list);
		super.onCreate(paramBundle);

		appManager.addConnectionListener(this);
		appManager.addDeviceChangeListener(this);
		appManager.addUserListener(this);
		appManager.addLoginStateListener(this);
		appManager.addTaskListener(this);

		xcloudService = RouterApi.getInstance();

		titleText.setText(R.string.cur_online_device);

		deviceListView = (ListView)findViewById(R.id.list_device);
		deviceListView.setOnItemClickListener(this);
		deviceListView.setEnabled(true);

		deviceAdapter = new DeviceListAdapter(getApplicationContext());
		deviceListView.setAdapter(deviceAdapter);
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	private void startRefresh()
	{
		// refreshing is set to true even when a live thread makes the method return early.
		refreshing = true;
		if (refreshThread != null)
		{
			if (refreshThread.isAlive())
			{
				return;
			}
		}

		// Old items are cleared before a new thread starts, so the list is rebuilt from empty.
		deviceAdapter.clearItems();

		refreshThread = new DeviceRefreshThread(this);
		refreshThread.start();
	}

	@Override
	protected void onDestroy() {
		appManager.removeConnectionListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRefresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startRefresh();
	}

	private void stopRefresh()
	{
		if(refreshThread != null && refreshThread.isAlive())
		{
			// refreshing is volatile, so the refresh thread sees this change made on the UI
			// thread.
			refreshing = false;
			refreshThread.interrupt();
		}
	}

	DeviceListAdapter deviceAdapter;
	private Thread refreshThread;
	volatile boolean refreshing = true;
	private ListView deviceListView;
	RouterApi xcloudService;
	int refreshInterval = 2000;
}
