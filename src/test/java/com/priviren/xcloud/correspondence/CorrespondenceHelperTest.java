/*
 * Checks sign-in through CorrespondenceHelper.loginAndConnect on a LAN and over mobile data, and
 * provides signIn, which other tests call to reach a connected session. signIn sets the active
 * network on the ConnectivityManager shadow, lets AppSession read the network type, and collects
 * every ConnectResult reported into a list, so tests assert on the last result or on the whole
 * sequence.
 */
package com.priviren.xcloud.correspondence;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.stand.CloudServer;
import com.priviren.xcloud.stand.RouterDevice;
import com.priviren.xcloud.util.CryptUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CorrespondenceHelperTest {

	/** Signs in as LoginThread does, on Wi-Fi or on mobile data; returns the results reported. */
	public static List<ConnectResult> signIn(String user, String password, boolean wifi) {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network type chosen here decides, through updateNetworkType, whether the router is
		// reached on the LAN or through the relay, as the tests below show.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Must follow the shadow change, since AppSession reads the active network at this point.
		AppSession.getInstance().updateNetworkType(context);
		final List<ConnectResult> results = new ArrayList<ConnectResult>();
		// The password goes in already encrypted with CryptUtil, and results::add receives every
		// result reported.
		CorrespondenceHelper.loginAndConnect(context, user, CryptUtil.encrypt(password), results::add, null, false);
		return results;
	}

	@Test
	public void signingInOverLanConnectsTheRouter() {
		List<ConnectResult> results = signIn("demo", "demo1234", true);

		assertEquals(ConnectResult.SUCCESS_AND_CONNECTED, results.get(results.size() - 1));
		Device device = AppSession.getInstance().getCurConnectedDevice();
		assertEquals(RouterDevice.get().getKey(), device.getKey());
		assertTrue(device.isLanDevice());
		// After a LAN connection, a heartbeat to the router returns 0.
		assertEquals(0, CorrespondenceHelper.heartBeat("phone"));
	}

	@Test
	public void aWrongPasswordIsReportedAsSuch() {
		List<ConnectResult> results = signIn("demo", "not-the-password", true);

		// A wrong password yields exactly this one result, with nothing reported before it.
		assertEquals(Arrays.asList(ConnectResult.FAILED_USERNAME_PASSWORD_ERROR), results);
	}

	@Test
	public void theRelayRefusesWithoutFreeTime() {
		List<ConnectResult> results = signIn("demo", "demo1234", false);

		assertEquals(ConnectResult.FAILED_NO_FREE_TIME, results.get(results.size() - 1));
		assertFalse(AppSession.getInstance().isConnected());

		// With 3600 of free time, the same mobile sign-in connects through the relay, so the
		// device is not a LAN device.
		CloudServer.get().setFreeTime(3600);
		results = signIn("demo", "demo1234", false);
		assertEquals(ConnectResult.SUCCESS_AND_CONNECTED, results.get(results.size() - 1));
		assertFalse(AppSession.getInstance().getCurConnectedDevice().isLanDevice());
	}
}
