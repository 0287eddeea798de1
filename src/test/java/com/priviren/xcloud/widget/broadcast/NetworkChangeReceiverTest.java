/*
 * Checks that startup registers each of NetworkChangeReceiver, BatteryChangedReceiver and
 * ScreenChangeReceiver exactly once. It also checks that a connectivity broadcast for Wi-Fi
 * changes AppSession's network type and reaches NetworkMonitor listeners. The test waits for the
 * registrations by counting them through Robolectric's application shadow, then resets the
 * receiver's static last-heard state and adds a listener that collects every NetworkType. It makes
 * Wi-Fi the active network, sends CONNECTIVITY_ACTION, and removes the listener in finally, so it
 * is not left registered when an assertion fails.
 */
package com.priviren.xcloud.widget.broadcast;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.ChangeCallback;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.NetworkMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void theReceiversAreRegisteredOnceAndAChangeToWifiReachesTheSession() throws Exception {
		// Up to 250 polls of 20 ms, about 5 seconds in all.
		for (int i = 0; i < 250 && receivers(NetworkChangeReceiver.class) == 0; i++) {
			Thread.sleep(20); // StartupThread registers them half a second after the start
		}
		assertEquals(1, receivers(NetworkChangeReceiver.class));
		assertEquals(1, receivers(BatteryChangedReceiver.class));
		assertEquals(1, receivers(ScreenChangeReceiver.class));
		// Before the change, the session must report NETWORK_TYPE_NET.
		assertEquals(NetworkType.NETWORK_TYPE_NET, AppSession.getInstance().getNetworkType());
		NetworkChangeReceiver.wifiConnected = false; // the last state heard outlives an app
		NetworkChangeReceiver.lastSsid = "";
		// A copy-on-write list, because the listener may add to it on another thread while the
		// test reads it.
		List<NetworkType> heard = new CopyOnWriteArrayList<NetworkType>();
		ChangeCallback listener = heard::add;
		NetworkMonitor.addListener(listener);
		try {
			ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
					ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
			// Both the per-type entry and the active network are set, so a lookup by TYPE_WIFI and
			// a lookup of the active network both return Wi-Fi.
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
			shadowOf(cm).setActiveNetworkInfo(wifi);
			app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
			// Idling the main looper delivers the broadcast and whatever it posts. The loop stops
			// at the first type heard, and the assertions check the last one in the list.
			for (int i = 0; i < 250 && heard.isEmpty(); i++) {
				shadowOf(getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(NetworkType.NETWORK_TYPE_WIFI, AppSession.getInstance().getNetworkType());
			assertEquals(NetworkType.NETWORK_TYPE_WIFI, heard.get(heard.size() - 1));
		} finally {
			NetworkMonitor.removeListener(listener);
		}
	}

	/**
	 * Counts registered receivers that are instances of type, subclasses included; a count of 1
	 * shows no duplicate registration.
	 */
	private int receivers(Class<?> type) {
		int count = 0;
		for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
			count += type.isInstance(wrapper.getBroadcastReceiver()) ? 1 : 0;
		}
		return count;
	}
}
