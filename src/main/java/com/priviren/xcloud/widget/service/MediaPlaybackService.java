/*
 * Hosts the music player. onCreate creates the static MusicUtils that getMusicUtils returns,
 * records whether the session is connected, and registers for connection results and phone-state
 * events; onDestroy removes both registrations and releases the player. onBind returns a
 * MediaBinder holding this service. A connection to a device whose key differs from the previously
 * connected device stops the service.
 */
package com.priviren.xcloud.widget.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.widget.broadcast.MusicUtils;

/**
 * The playback service of a media source.
 */
public class MediaPlaybackService extends Service implements FinishCallback {

	/**
	 * Replaced on each onCreate and still referenced after onDestroy releases it; it is null until
	 * the service is first created.
	 */
	static MusicUtils musicUtils;

	/**
	 * The player of the running service, for a caller to give it a playlist.
	 */
	public static MusicUtils getMusicUtils() {
		return musicUtils;
	}
	/**
	 * 电话状态
	 */
	int callState = TelephonyManager.CALL_STATE_IDLE;

	boolean connected = false;

	boolean paused = false;
	/**
	 * 电话监听器
	 */
	PhoneStateListener phoneStateListener = new PhoneStateCallback(
			this);

	private TelephonyManager telephonyManager;
	private final IBinder binder = new MediaBinder(this);
	private AppSession appCore;

	@Override
	public void onCancel() {
		this.connected = false;
	}

	@Override
	public void onFinish(Device connectedDevice, boolean connect) {
		Device device = this.appCore.getPreConnectedDevice();
		if ((device != null)
				&& (!device.getKey().equals(connectedDevice.getKey()))) {
			stopSelf();
		}
		this.connected = true;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		musicUtils = new MusicUtils(this);

		this.appCore = AppSession.getInstance();
		this.connected = this.appCore.isConnected();
		this.appCore.addConnectionListener(this);

		this.telephonyManager = (TelephonyManager) getSystemService("phone");
		this.telephonyManager.listen(this.phoneStateListener, 36);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Listening with no event flags stops updates to this listener.
		this.telephonyManager.listen(this.phoneStateListener, 0);
		this.appCore.removeConnectionListener(this);

		musicUtils.release();
	}
}
