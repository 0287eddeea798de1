/*
 * Drives the router's device screens (connected devices, blacklist, unfamiliar devices, Wi-Fi
 * settings and sharing) under Robolectric, after the sign-in in signIn. Each test builds one
 * activity from a plain intent and uses await to wait until the screen's list or fields match the
 * router. It then clicks rows or buttons and checks both the UI (rows, toasts, error text) and the
 * router state, read back through RouterApi with TOKEN. await runs the main looper and sleeps
 * between checks, so work the screens do off the main thread can post its results. The static
 * helpers phoneIs, row, text, blocked and awaitToast are package-visible so other tests can use
 * them.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.config.AppConfig;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.model.entity.RouterRankedDevice;
import com.priviren.xcloud.model.result.RouterDeviceInfo;
import com.priviren.xcloud.services.impl.RouterApi;
import com.priviren.xcloud.util.SystemUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The router's device screens, opened with the intents the self tab and the router tab build. */
@RunWith(RobolectricTestRunner.class)
public class RouterDeviceScreensTest {
	/**
	 * Every RouterApi call in these tests passes this token, both to change the router behind a
	 * screen and to read back what the screen did.
	 */
	private static final String TOKEN = AppConfig.defaultToken;
	/**
	 * Rows are found by these MACs, not by position: PHONE becomes this phone's own MAC through
	 * phoneIs, and WIRED is the client whose block is refused with the wired-access toast.
	 */
	private static final String PHONE = "A4:50:46:11:22:02", TABLET = "F0:DB:E2:11:22:03",
			WIRED = "3C:97:0E:11:22:01";
	/**
	 * Used to build the intents and to resolve the string resources the assertions compare
	 * against.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void signIn() {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		// The app is in front, as when the user opens these screens: its toasts show.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, MainActivity.class);
		// The shadow's running-task list is replaced by this single task.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	@Test
	public void connectedDevicesShowTheRoutersClientsAndBlockOne() {
		// This must run before the screen is built, so the app's cached MAC already equals PHONE
		// when the list marks the local row.
		phoneIs(PHONE);
		ActivityController<CurAccessDeviceActivity> screen = Robolectric.buildActivity(CurAccessDeviceActivity.class,
				new Intent(app, CurAccessDeviceActivity.class)).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list_device);
		// The expected row count is read from the router rather than fixed, so the test follows
		// however many clients the router reports.
		int attached = RouterApi.getDeviceInfo(TOKEN).getDeviceList().size();
		await(() -> list.getAdapter().getCount() == attached);
		assertEquals("本机", text(list, row(list, PHONE), R.id.name));

		// getView with a null convertView inflates a fresh row whose icon carries that row's own
		// click handler; for the phone's own row the block is refused with a toast and the list
		// keeps its size.
		list.getAdapter().getView(row(list, PHONE), null, list).findViewById(R.id.icon).performClick();
		awaitToast(app.getString(R.string.tip_can_not_be_added_rejected_local));
		list.getAdapter().getView(row(list, WIRED), null, list).findViewById(R.id.icon).performClick();
		awaitToast(app.getString(R.string.tip_can_not_be_added_rejected_access_wired));

		// The tablet is the only one of the three whose block goes through: the list drops to
		// attached - 1, the router's MAC filter list starts with it, and row() no longer finds it.
		list.getAdapter().getView(row(list, TABLET), null, list).findViewById(R.id.icon).performClick();
		await(() -> list.getAdapter().getCount() == attached - 1);
		assertEquals(TABLET, blocked().get(0).getName());
		assertEquals(-1, row(list, TABLET));

		// the open list keeps following the router: a device let back in elsewhere reappears
		RouterApi.setMacFilter(TOKEN, TABLET, "reject", "0");
		// Nothing on the screen is touched here, so the row can only come back if the resumed
		// screen asks the router again by itself.
		await(() -> row(list, TABLET) >= 0);
		screen.pause();
	}

	@Test
	public void theBlacklistShowsBlockedDevicesAndUnblocksOne() {
		// The tablet is filtered before the screen opens, so the blacklist should hold exactly one
		// row.
		RouterApi.setMacFilter(TOKEN, TABLET, "reject", "1");
		BlacklistDeviceActivity screen = Robolectric.buildActivity(BlacklistDeviceActivity.class,
				new Intent(app, BlacklistDeviceActivity.class)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_blacklist_device);
		await(() -> list.getAdapter().getCount() == 1);
		// The row shows the device's name, not its MAC.
		assertEquals("tablet", text(list, 0, R.id.device));

		// The row's action button lifts the filter: the list empties, the router's filter list is
		// empty and the toast is formatted with the device name.
		list.getAdapter().getView(0, null, list).findViewById(R.id.action).performClick();
		await(() -> list.getAdapter().getCount() == 0);
		assertTrue(blocked().isEmpty());
		awaitToast(app.getString(R.string.tip_remove_mac_filter_reject_fmt, "tablet"));
	}

	@Test
	public void aDeviceUnblockedWhileTheBlacklistIsAwayIsGoneOnReturn() {
		RouterApi.setMacFilter(TOKEN, TABLET, "reject", "1");
		ActivityController<BlacklistDeviceActivity> screen = Robolectric.buildActivity(BlacklistDeviceActivity.class,
				new Intent(app, BlacklistDeviceActivity.class)).setup();
		ListView list = (ListView) screen.get().findViewById(R.id.list_blacklist_device);
		await(() -> list.getAdapter().getCount() == 1);
		// While paused the screen is away; the router changes behind it, and only resuming may
		// pick that up.
		screen.pause();
		RouterApi.setMacFilter(TOKEN, TABLET, "reject", "0");
		screen.resume();
		// The count is checked right after one second of looper time with no await, so the reload
		// on resume has to land within that second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void unfamiliarDevicesAreListedAndAdmittedOnLeaving() {
		// As the router tab's unfamiliar-device row opens it, with the time it asked from.
		ShowFamiliarDeviceActivity screen = Robolectric.buildActivity(ShowFamiliarDeviceActivity.class,
				new Intent(app, ShowFamiliarDeviceActivity.class).putExtra("timestamp", 0L)).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.familiar_listview);
		// The screen was opened with a start time of 0, the same value the final check passes to
		// getStrangeDeviceInfo.
		await(() -> list.getAdapter().getCount() == 1);
		assertEquals("unknown-laptop", text(list, 0, R.id.name));

		// Leaving with back both finishes the screen and admits the listed device, which then
		// drops out of the router's unfamiliar list.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		await(() -> RouterApi.getStrangeDeviceInfo(TOKEN, 0).getDeviceList().isEmpty());
	}

	@Test
	public void wifiSettingsShowTheRoutersAndSaveAValidChangeButNotAShortKey() {
		WifiSettingActivity screen = Robolectric.buildActivity(WifiSettingActivity.class,
				new Intent(app, WifiSettingActivity.class)).setup().get();
		// The first user-list entry is the band these fields edit: its name holds the SSID and
		// getHardware holds the key, as the two assertions below show.
		RouterDeviceInfo band = (RouterDeviceInfo) RouterApi.getWifiInfo(TOKEN).getUserList().get(0);
		EditText ssid = (EditText) screen.findViewById(R.id.Wifi2gSsidText);
		EditText key = (EditText) screen.findViewById(R.id.Wifi2gPasswordText);
		await(() -> band.getName().equals(ssid.getText().toString()));
		assertEquals(band.getHardware(), key.getText().toString());

		ssid.setText("home-net");
		key.setText("a-new-key-1");
		// A valid name and key are saved: the success toast shows and the router's first entry
		// then holds both new values.
		screen.findViewById(R.id.save2gButton).performClick();
		awaitToast(app.getString(R.string.waiting_save_success));
		RouterDeviceInfo saved = (RouterDeviceInfo) RouterApi.getWifiInfo(TOKEN).getUserList().get(0);
		assertEquals("home-net", saved.getName());
		assertEquals("a-new-key-1", saved.getHardware());

		TextView error = (TextView) screen.findViewById(R.id.error2g);
		// The check runs on the click itself, so the error text is read with no waiting; 11 CJK
		// characters of 3 UTF-8 bytes each make the 33 bytes.
		ssid.setText("一二三四五六七八九十十"); // 33 bytes
		screen.findViewById(R.id.save2gButton).performClick();
		assertEquals(app.getString(R.string.warning_ssid_too_long), error.getText().toString());
		ssid.setText("home-net");
		// A five-character key is refused the same way, with the error view made visible.
		key.setText("short");
		screen.findViewById(R.id.save2gButton).performClick();
		assertEquals(View.VISIBLE, error.getVisibility());
		assertEquals(app.getString(R.string.warning_password_len), error.getText().toString());
		// After a second of looper time the router still holds the last saved key, so the refused
		// key was never sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("a-new-key-1", ((RouterDeviceInfo) RouterApi.getWifiInfo(TOKEN).getUserList().get(0)).getHardware());
	}

	@Test
	public void shareRouterSwapsItsListsAndItsShareDialogCloses() {
		ShareRouterActivity screen = Robolectric.buildActivity(ShareRouterActivity.class,
				new Intent(app, ShareRouterActivity.class)).setup().get();
		ListView images = (ListView) screen.findViewById(R.id.listView_image);
		// The image list starts with 10 entries; tapping the first swaps it out for the plain-text
		// list.
		assertEquals(10, images.getAdapter().getCount());
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		assertEquals(View.GONE, images.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.listView_plainText).getVisibility());

		// The share icon opens a dialog, which ShadowDialog reports as the latest; its cancel
		// button closes it.
		screen.findViewById(R.id.shareicon).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btncancle).performClick();
		assertFalse(dialog.isShowing());
	}

	/** Gives this phone's Wi-Fi the MAC; reads with two separators refresh the app's cached MAC. */
	static void phoneIs(String mac) {
		WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress(mac);
		shadowOf(wifi).setConnectionInfo(info);
		// The return values are dropped; the two calls are made only for their effect on the
		// cached MAC.
		SystemUtils.getMacAddress("-", RuntimeEnvironment.getApplication());
		SystemUtils.getMacAddress(":", RuntimeEnvironment.getApplication());
	}

	static List<RouterRankedDevice> blocked() {
		// A fresh router read on each call, so it reflects filters set or lifted since the last
		// one.
		return RouterApi.getMacFilterInfo(TOKEN).getDeviceList();
	}

	/**
	 * Linear scan that returns the first adapter position whose RouterConnectDevice has this MAC,
	 * or -1; await lambdas call it repeatedly, so each call reads the adapter's current contents.
	 */
	static int row(ListView list, String mac) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (mac.equals(((RouterConnectDevice) adapter.getItem(i)).getMac())) {
				return i;
			}
		}
		return -1;
	}

	static String text(ListView list, int position, int id) {
		// Inflates a new view for the position instead of reading an on-screen child, so it also
		// works for rows that are not laid out.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void awaitToast(String text) {
		// The app's toast uses its own layout, so the text comes from the R.id.message view; only
		// the latest toast is read, so one already showing with the same text satisfies the wait
		// at once.
		await(() -> ShadowToast.getLatestToast() != null && text.equals(((TextView) ShadowToast.getLatestToast()
				.getView().findViewById(R.id.message)).getText().toString()));
	}

	/** Idles the main looper until done holds, for at most 10 s. */
	static void await(BooleanSupplier done) {
		// The deadline is wall-clock time, 10 000 ms from the call.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs the tasks queued on the main looper, including results posted by background
			// threads, before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that turns true on
			// the last pass still succeeds.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The 20 ms real sleep gives background threads time to work; an interrupt is
				// turned into an AssertionError so the test fails instead of going on.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
