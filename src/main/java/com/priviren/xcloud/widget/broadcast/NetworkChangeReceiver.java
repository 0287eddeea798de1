/*
 * Tracks Wi-Fi and mobile connectivity in static flags and starts a NetworkChangeThread only when
 * the effective network changes. Each broadcast reads both network states and returns early if
 * either is unavailable, suspended or disconnecting. It then chooses mobile-only, no network, or
 * Wi-Fi, either newly connected or on a different SSID. The flags and the last SSID are static, so
 * they persist across broadcasts and receiver instances. A repeated broadcast for the same state
 * therefore starts no thread.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.Logger;

public class NetworkChangeReceiver extends BroadcastReceiver {

	/**
	 * Static state: the last network reported, plus the SSID of the last Wi-Fi connection, which
	 * is empty when not on Wi-Fi.
	 */
	static boolean wifiConnected = false;
	static String lastSsid = "";
	static boolean mobileConnected = false;
	static boolean disconnected = false;

	@Override
	public void onReceive(Context context, Intent intent) {

		Logger.debugTagged("newifiJD", "MSG: NetworkChangeReceiver -- " + intent.getAction());

		boolean enableSsid = false;

		State wifiState = null;
		State mobileState = null;

		NetworkType networkType = null;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

		NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (networkInfo != null) {
			wifiState = networkInfo.getState();
		}
		if (mobInfo != null) {
			mobileState = mobInfo.getState();
		}

		if (wifiState == null || mobileState == null) {
			return;
		} else if (wifiState == State.SUSPENDED || wifiState == State.DISCONNECTING) {
			return;
		} else if (mobileState == State.SUSPENDED || mobileState == State.DISCONNECTING) {
			return;
		}

		boolean shouldRetarget = false;
		// Mobile connected without Wi-Fi is acted on only once; mobileConnected guards against
		// repeats.
		if (mobileState != null && wifiState != null && State.CONNECTED != wifiState && State.CONNECTED == mobileState && !mobileConnected) {

			Logger.debugTagged("newifiJD", "手机网络连接成功");

			wifiConnected = false;
			mobileConnected = true;
			disconnected = false;
			lastSsid = "";
			shouldRetarget = true;
			networkType = NetworkType.NETWORK_TYPE_NET;
		} else if (mobileState != null && wifiState != null && State.CONNECTED != wifiState && State.CONNECTED != mobileState && !disconnected) {

			Logger.debugTagged("newifiJD", "无任何网络");

			wifiConnected = false;
			mobileConnected = false;
			disconnected = true;
			lastSsid = "";
			shouldRetarget = true;
			networkType = NetworkType.NETWORK_TYPE_NONE;
		} else if (wifiState != null && State.CONNECTED == wifiState && !wifiConnected || wifiConnected && wifiManager != null
				&& wifiManager.getConnectionInfo() != null && wifiManager.getConnectionInfo().getSSID() != null
				&& !wifiManager.getConnectionInfo().getSSID().equals(lastSsid)) {

			Logger.debugTagged("newifiJD", "无线网络连接成功");

			wifiConnected = true;
			mobileConnected = false;
			disconnected = false;
			// True only when a previous SSID was recorded, that is, on a switch between Wi-Fi
			// networks, because the mobile and no-network branches clear lastSsid.
			enableSsid = !TextUtils.isEmpty(lastSsid);
			lastSsid = wifiManager.getConnectionInfo().getSSID();
			shouldRetarget = true;
			networkType = NetworkType.NETWORK_TYPE_WIFI;
		}

		if (shouldRetarget) {

			Logger.debugTagged("newifiJD", "网络状态发生变化");

			// The thread gets this receiver, the new type, the SSID-switch flag, the context, the
			// intent and both NetworkInfo objects.
			new NetworkChangeThread(this, networkType, enableSsid, context, intent, mobInfo, networkInfo).start();
		}
	}
}
