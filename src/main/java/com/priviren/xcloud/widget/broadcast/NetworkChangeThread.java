/*
 * Applies a network change to the shared AppSession on a background thread: it logs the new type,
 * stores it in the session, then notifies the session's context listeners with the given context.
 */
package com.priviren.xcloud.widget.broadcast;

import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.Logger;

/**
 * 网络状态切换线程
 */
final class NetworkChangeThread extends Thread {
	NetworkChangeThread(NetworkChangeReceiver receiver,
			NetworkType networkType, boolean isFromWiFi,
			Context context,
			Intent intent,
			NetworkInfo networkInfo,
			NetworkInfo previous) {
		this.receiver = receiver;
		this.networkType = networkType;
		this.fromWifi = isFromWiFi;
		this.context = context;
		this.intent = intent;
		this.networkInfo = networkInfo;
		this.previousNetworkInfo = previous;
	}

	final NetworkChangeReceiver receiver;
	private final NetworkType networkType;
	private final boolean fromWifi;
	private final Context context;
	private final Intent intent;
	private final NetworkInfo networkInfo;
	private final NetworkInfo previousNetworkInfo;

	@Override
	public final void run() {
		Logger.debug("设置网络:" + networkType);
		// For a Wi-Fi to Wi-Fi switch the type is first set to NETWORK_TYPE_NONE, so the session
		// passes through a disconnected state before the new type is stored.
		if (fromWifi) {
			Logger.debug("网络变化，从wifi直接切换到另一个wifi");
			AppSession.getInstance().setNetworkType(NetworkType.NETWORK_TYPE_NONE);
		}
		AppSession.getInstance().setNetworkType(networkType);
		AppSession.getInstance().notifyContextListeners(context);
	}
}
