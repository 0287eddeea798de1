package com.priviren.newwifijd.widget.home;

import android.app.Dialog;
import android.os.Looper;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.AboutNewWifiJDActivity;
import com.priviren.newwifijd.widget.activity.AccoutManagerActivity;
import com.priviren.newwifijd.widget.activity.BlacklistDeviceActivity;
import com.priviren.newwifijd.widget.activity.CurAccessDeviceActivity;
import com.priviren.newwifijd.widget.activity.MainActivity;
import com.priviren.newwifijd.widget.activity.SwitchRouterActivity;
import com.priviren.newwifijd.widget.activity.WifiSettingActivity;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		System.clearProperty("router.rebootSeconds");
		controller.pause().stop().destroy();
	}

	@Test
	public void selfTabShowsTheAccountAndRouterAndLeadsToTheSettingsScreens() throws Exception {
		controller = RouterFragmentTest.openMain("showSelf");
		HomeFragment self = (HomeFragment) StackFragment.peek(controller.get().selfTag);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(self.getString(R.string.profile_account, "demo"), self.countView.getText().toString());
		assertEquals("newifi", self.statusView.getText().toString());
		assertEquals("newifi", self.nameView.getText().toString());

		Object[][] entries = { { R.id.main_self_account_manager, AccoutManagerActivity.class },
				{ R.id.account_setting_wifi_setting_layout, WifiSettingActivity.class },
				{ R.id.account_setting_router_switch_layout, SwitchRouterActivity.class },
				{ R.id.account_setting_cur_access_device_layout, CurAccessDeviceActivity.class },
				{ R.id.account_setting_blacklist_device_layout, BlacklistDeviceActivity.class },
				{ R.id.account_setting_about_layout, AboutNewWifiJDActivity.class } };
		for (Object[] entry : entries) {
			self.getView().findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(),
					shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void syncRebootsTheRouterAndWaitsUntilItIsBack() throws Exception {
		System.setProperty("router.rebootSeconds", "8");
		controller = RouterFragmentTest.openMain("showSelf");
		HomeFragment self = (HomeFragment) StackFragment.peek(controller.get().selfTag);
		self.getView().findViewById(R.id.account_setting_router_restart_layout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.reboot_router_confirm_btn).performClick();

		RouterFragmentTest.waitFor(() -> !RouterDevice.get().isUp());
		assertTrue(self.loadingDialog.isShowing());
		String done = self.getString(R.string.devices_sync_successful);
		RouterFragmentTest.waitFor(() -> done.equals(RouterFragmentTest.toast()));
		assertTrue(RouterDevice.get().isUp());
		assertTrue(!self.loadingDialog.isShowing());
	}
}
