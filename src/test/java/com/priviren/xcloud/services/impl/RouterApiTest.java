/*
 * Runs RouterApi calls for a signed-in session against RouterDevice: listing and counting attached
 * devices, MAC filtering, reading and changing Wi-Fi settings, the WAN rate, the LAN address and a
 * reboot. Before each test, CorrespondenceHelperTest.signIn logs in, and every call then passes
 * AppConfig's default token.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.model.entity.RouterRankedDevice;
import com.priviren.xcloud.model.result.RouterDeviceInfo;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RouterApiTest {
	private static final String TOKEN = AppConfig.defaultToken;

	@Before
	public void signIn() {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
	}

	@Test
	public void blockingADeviceTakesItOffTheRouterAndUnblockingLetsItBack() {
		// The device list and the device count come from separate calls and must agree; the first
		// device's MAC is the one to block.
		List<RouterConnectDevice> devices = RouterApi.getDeviceInfo(TOKEN).getDeviceList();
		int attached = RouterApi.getDeviceCount(TOKEN).getCount();
		assertEquals(devices.size(), attached);
		String mac = devices.get(0).getMac();

		// With "reject", "1" blocks and "0" unblocks. Blocking must put exactly this MAC on the
		// filter list, as the entry's name, and lower the attached count by one. Unblocking must
		// empty the list and restore the full device list.
		assertTrue(RouterApi.setMacFilter(TOKEN, mac, "reject", "1").isSuccess());
		List<RouterRankedDevice> blocked = RouterApi.getMacFilterInfo(TOKEN).getDeviceList();
		assertEquals(1, blocked.size());
		assertEquals(mac, blocked.get(0).getName());
		assertEquals(attached - 1, RouterApi.getDeviceCount(TOKEN).getCount());

		assertTrue(RouterApi.setMacFilter(TOKEN, mac, "reject", "0").isSuccess());
		assertTrue(RouterApi.getMacFilterInfo(TOKEN).getDeviceList().isEmpty());
		assertEquals(attached, RouterApi.getDeviceInfo(TOKEN).getDeviceList().size());
	}

	@Test
	public void wifiSettingsAreReadAndChanged() {
		// setHardware first gets an 11-character value, which must be applied and the new name
		// read back. The 5-character "short" must then be refused.
		List<RouterDeviceInfo> bands = RouterApi.getWifiInfo(TOKEN).getUserList();
		RouterDeviceInfo band = bands.get(0);
		band.setName("home-net");
		band.setHardware("a-new-key-1");
		assertTrue(RouterApi.setWifi(TOKEN, band).isApplied());
		assertEquals("home-net", ((RouterDeviceInfo) RouterApi.getWifiInfo(TOKEN).getUserList().get(0)).getName());

		band.setHardware("short");
		assertFalse(RouterApi.setWifi(TOKEN, band).isApplied());
	}

	@Test
	public void wanRateAndLanAddressComeFromTheRouter() {
		// Pins field mappings: setWanRate's first value must come back as startTime, and the LAN
		// query must answer with the router's MAC in deviceModel.
		RouterDevice.get().setWanRate(123456, 7890);
		assertEquals(123456, RouterApi.getWanRate(TOKEN).getStartTime());
		assertEquals(RouterDevice.get().getMac(), RouterApi.getLanIp(TOKEN).getDeviceModel());
	}

	@Test
	public void aRebootedRouterIsAwayUntilItBootsAgain() {
		// After a reboot the heartbeat is expected to answer 8, and the next router query must
		// fail.
		assertTrue(RouterApi.rebootDevice(TOKEN).isDone());
		assertEquals(8, CorrespondenceHelper.heartBeat("phone"));
		assertFalse(RouterApi.getWanRate(TOKEN).isSuccess());
	}
}
