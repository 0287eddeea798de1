/*
 * Lists blacklisted devices and keeps the list current with a background refresh thread while the
 * screen is resumed. onResume and a successful finish callback start the thread. onPause and a
 * cancel callback stop it. The activity stays registered as a connection listener until onDestroy.
 */
package com.priviren.newwifijd.widget.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.adapter.ItemListAdapter;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.RouterApi;

public class BlacklistDeviceActivity extends BaseNewWiFiJDActivity 
implements AdapterView.OnItemClickListener, FinishCallback
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.blacklist_device_list);
		super.onCreate(savedInstanceState);

		appManager.addConnectionListener(this);
		
		xcloudService = RouterApi.getInstance();
		
		titleText.setText(R.string.history_blacklist);

		deviceListView = (ListView)findViewById(R.id.list_blacklist_device);
		deviceListView.setOnItemClickListener(this);

		deviceAdapter = new ItemListAdapter(getApplicationContext(), deviceListView);
		deviceListView.setAdapter(deviceAdapter);
	}
	
	@Override
	public final void onFinish(Device router, boolean success)
	{
		// A failed result leaves the refresh state unchanged.
		if(success)
		{
			startRefresh();
		}
	}
	
	@Override
	public final void onCancel()
	{
		stopRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
	}

	@Override
	protected void onDestroy()
	{
		appManager.removeConnectionListener(this);

		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		stopRefresh();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		startRefresh();
	}

	private void startRefresh()
	{
		// At most one refresh thread runs. A call while it is alive changes nothing, not even the
		// refreshing flag.
		if(refreshThread == null || !refreshThread.isAlive())
		{
			refreshing = true;

			refreshThread = new Thread(new BlacklistRefreshRunnable(this));
			refreshThread.start();
		}
	}

	private void stopRefresh()
	{
		if(refreshThread != null && refreshThread.isAlive())
		{
			// Clears the flag and interrupts the thread. The adapter below is refreshed even when
			// no thread was running.
			refreshing = false;

			refreshThread.interrupt();
		}
		
		deviceAdapter.refresh();
	}

	ItemListAdapter deviceAdapter;
	private ListView deviceListView;
	private Thread refreshThread;
	private boolean refreshing = true;
	RouterApi xcloudService;
	int refreshInterval = 2000;
}
