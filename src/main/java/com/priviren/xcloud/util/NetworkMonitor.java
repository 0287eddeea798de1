/*
 * Reports the current connection type and keeps a static list of ChangeCallback listeners, which
 * notifyListeners calls in registration order. Wi-Fi takes priority over mobile, and no connection
 * gives NETWORK_TYPE_NONE.
 */
package com.priviren.xcloud.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.callback.ChangeCallback;
import com.priviren.xcloud.constant.NetworkType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkMonitor {
	private static List listeners = new ArrayList();

	public static NetworkType getNetworkType(Context ctx) {
		NetworkType type = NetworkType.NETWORK_TYPE_NONE;

		ConnectivityManager connManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// The active network counts as Wi-Fi only when it is both connected and of Wi-Fi type.
		NetworkInfo wifiInfo = connManager.getActiveNetworkInfo();
		NetworkInfo mobInfo = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifiInfo != null) {
			if (wifiInfo.getState() == NetworkInfo.State.CONNECTED
					&& wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				type = NetworkType.NETWORK_TYPE_WIFI;
			}
		}

		// Mobile is checked only when Wi-Fi was not found, so a device with both connected reports
		// Wi-Fi.
		if (mobInfo != null) {
			if (type == NetworkType.NETWORK_TYPE_NONE
					&& mobInfo.getState() == NetworkInfo.State.CONNECTED) {
				type = NetworkType.NETWORK_TYPE_NET;
			}
		}

		return type;
	}

	/**
	 * Not thread safe.
	 */
	public static void addListener(ChangeCallback listener) {
		// Null and already-registered listeners are ignored, so each listener is called once per
		// notification.
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Not thread safe.
	 */
	public static void notifyListeners(NetworkType type) {
		if (type != null) {
			// Listeners must not add or remove listeners from onChanged, since the ArrayList
			// iterator would then throw ConcurrentModificationException; a null type notifies
			// nobody.
			Iterator itr = listeners.iterator();

			while (itr.hasNext()) {
				ChangeCallback listener = (ChangeCallback) itr.next();
				listener.onChanged(type);
			}
		}
	}

	/**
	 * Not thread safe.
	 */
	public static void removeListener(ChangeCallback listener) {
		if (listener != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}
}
