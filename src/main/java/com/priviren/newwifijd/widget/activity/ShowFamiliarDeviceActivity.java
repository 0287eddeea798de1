/*
 * Lists family devices through DeviceListAdapter and starts a background loader when the screen
 * resumes or a finish callback asks for a refresh. A refresh is allowed only when the launching
 * intent carried a non-negative "timestamp" extra, and only one loader thread runs at a time;
 * onStop interrupts it. The activity is registered with appManager as a connection listener from
 * onCreate until onDestroy.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.Defaults;
import com.priviren.newwifijd.widget.adapter.DeviceListAdapter;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.result.RouterPlainFlagResponse;
import com.priviren.xcloud.services.impl.RouterApi;

/**
 * 显示所有家人设备
 * 
 */
public class ShowFamiliarDeviceActivity extends BaseNewWiFiJDActivity implements
		FinishCallback {
	private ListView deviceListView;
	DeviceListAdapter deviceAdapter;
	private Thread refreshThread;
	/**
	 * -1 means the intent had no timestamp extra, which blocks every refresh.
	 */
	long timestamp = -1;

	private void refreshDeviceList() {
		if (timestamp >= 0) {
			// A new loader starts only when none exists or the previous one has ended, so a resume
			// and a finish callback in quick succession do not start two loads.
			if (refreshThread == null || !refreshThread.isAlive()) {
				refreshThread = new Thread(new FamiliarDeviceLoader(this));
				refreshThread.start();
			}
		}
	}

	@Override
	public final void onCancel() {

	}

	@Override
	public void onBackPressed() {
		// On back, the joined names are sent to admitStrangeDevice on a thread of its own. The
		// result is only logged, and the page closes either way.
		final String macs = deviceAdapter.joinDeviceNames();
		if (macs != null && !TextUtils.isEmpty(macs)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					RouterApi api = RouterApi.getInstance();
					RouterPlainFlagResponse response=api.admitStrangeDevice(Defaults.defaultId, macs);
					if (response != null && response.isSuccess() == true)
						if (response.isEnabled() == true)
							Log.d("notify_msg", "将某时间段的所有陌生设备置为可信任设备成功。");
						else
							Log.d("notify_msg", "将某时间段的所有陌生设备置为可信任设备失败。");
					else
						Log.d("notify_msg", "将某时间段的所有陌生设备置为可信任设备失败。");
				}
			}).start();
		}
		super.onBackPressed();
	}

	@Override
	public final void onFinish(Device file, boolean requiresRefresh) {
		if (requiresRefresh)
			refreshDeviceList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setContentView(R.layout.show_familiar_device_layout);
		super.onCreate(savedInstanceState);
		appManager.addConnectionListener(this);
		Intent intent = getIntent();
		if (intent != null)
			timestamp = intent.getLongExtra("timestamp", -1);
		titleText.setText(R.string.title_familiar_list);
		deviceListView = (ListView) this.findViewById(R.id.familiar_listview);
		deviceAdapter = new DeviceListAdapter(this);
		deviceListView.setAdapter(deviceAdapter);
	}

	@Override
	protected void onDestroy() {
		appManager.removeConnectionListener(this);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshDeviceList();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Interrupting only signals the loader thread, which stops only if its code checks for
		// interruption.
		if (refreshThread != null)
			refreshThread.interrupt();
	}
}
