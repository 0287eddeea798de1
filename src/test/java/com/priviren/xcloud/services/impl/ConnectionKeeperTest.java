/*
 * Checks that ConnectionKeeper's heartbeat notices a router that has gone away and that a
 * ReconnectTask connects again once it is back. The static flag ConnectionKeeper.reconnecting is
 * the shared state the test polls: it is true after the cut is noticed and false after the
 * reconnect.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConnectionKeeperTest {

	@Test
	public void aLostRouterIsNoticedByTheHeartbeatAndReconnectedWhenBack() throws Exception {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		AppSession session = AppSession.getInstance();
		ConnectionKeeper keeper = new ConnectionKeeper(RuntimeEnvironment.getApplication());
		keeper.startHeartbeat();

		RouterDevice.get().goAway();
		// Waits up to 100 × 100 ms for the heartbeat to notice the cut and start reconnecting.
		for (int i = 0; i < 100 && !ConnectionKeeper.reconnecting; i++) {
			Thread.sleep(100);
		}
		assertFalse(session.isConnected());
		assertTrue(session.isConnectCut());
		assertTrue(ConnectionKeeper.reconnecting);

		Thread.sleep(500); // the timer's first try, while the router is still away, is over
		RouterDevice.get().comeBack();
		// Running the task on the test thread, rather than waiting for the timer, lets the
		// reconnect finish before the asserts below.
		new ReconnectTask(keeper).run(); // the timer's next try
		assertTrue(session.isConnected());
		assertEquals(RouterDevice.get().getKey(), session.getCurConnectedDevice().getKey());
		assertFalse(ConnectionKeeper.reconnecting);
	}
}
