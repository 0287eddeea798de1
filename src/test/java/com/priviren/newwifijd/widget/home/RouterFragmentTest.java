/*
 * Tests the home tab's RouterFragment in MainActivity and provides openMain, waitFor and toast,
 * which HomeFragmentTest also uses. openMain sets the global map to null, signs in, marks the app
 * as foreground and builds MainActivity with a "showMode" extra. open() keeps the controller in
 * the field for close. Tests change state through RouterDevice or CloudWebServer, then use waitFor
 * until the fragment's views or device adapter follow. That is needed because the fragment asks
 * the router and loads pictures on its own threads. Covered are the WAN-rate digits, speed-up,
 * recommended videos, the VIP page and the event list of storage, unfamiliar device and connected
 * count.
 */
package com.priviren.newwifijd.widget.home;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.DeviceEvent;
import com.priviren.newwifijd.common.GlobalState;
import com.priviren.newwifijd.common.TfCardState;
import com.priviren.newwifijd.model.StorageDeviceInfo;
import com.priviren.newwifijd.stand.CloudWebServer;
import com.priviren.newwifijd.widget.activity.CurAccessDeviceActivity;
import com.priviren.newwifijd.widget.activity.GetSohuVipActivity;
import com.priviren.newwifijd.widget.activity.MainActivity;
import com.priviren.newwifijd.widget.activity.MainMode;
import com.priviren.newwifijd.widget.activity.PlaySoHuVideo;
import com.priviren.newwifijd.widget.activity.ShowFamiliarDeviceActivity;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RouterFragmentTest {

	private ActivityController<MainActivity> controller;

	/** Signs in over the LAN and opens the main screen on a tab, as sign-in does. */
	public static ActivityController<MainActivity> openMain(String showMode) throws Exception {
		// Called only so the server instance exists before the sign-in; its return value is
		// unused.
		CloudWebServer.get();
		GlobalState.getInstance().setMap(null);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		// the app is in front, so its toasts show
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class);
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Arrays.asList(top));
		// setup runs create, start and resume; showMode picks the starting tab, and these tests
		// use "showHome", "showSelf" and "showFile".
		return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("showMode", showMode)).setup();
	}

	/** Lets the main looper and the app's threads run until the condition holds (at most 40 s). */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 400 rounds of 100 ms looper time plus 100 ms real sleep, about 40 s; the
		// condition is checked before each round, so one that already holds returns at once.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			// idleFor moves the looper clock forward as well, so delayed posts such as periodic
			// router polls also fire, not only pending ones.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		// A second check turns a timeout into an assertion failure.
		assertTrue(condition.getAsBoolean());
	}

	/** The text of the latest toast (ToastUtil shows it in its own layout). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// Null when no toast was shown, the plain text for a toast without a view, and otherwise
		// the text of its R.id.message view.
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	private RouterFragment open() throws Exception {
		controller = openMain("showHome");
		return (RouterFragment) StackFragment.peek(controller.get().homeTag);
	}

	/**
	 * Idles first so a click handler that posts its startActivity gets to run; the intent returned
	 * is consumed.
	 */
	private Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(controller.get()).getNextStartedActivity();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	/** The drawables of an icon row, by name. */
	private static String icons(LinearLayout container) {
		StringBuilder text = new StringBuilder();
		// Only the first child row of the container is read, and each of its children must be an
		// ImageView.
		LinearLayout row = (LinearLayout) container.getChildAt(0);
		for (int i = 0; i < row.getChildCount(); i++) {
			// The resource each drawable was created from is turned into its entry name, and the
			// names are joined with spaces.
			int id = shadowOf(((ImageView) row.getChildAt(i)).getDrawable()).getCreatedFromResId();
			text.append(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id)).append(' ');
		}
		return text.toString().trim();
	}

	private static int position(RouterFragment router, DeviceEvent event) {
		for (int i = 0; i < router.deviceAdapter.getCount(); i++) {
			// Returns the first adapter position with this event, or -1 when none has it.
			if (((StorageDeviceInfo) router.deviceAdapter.getItem(i)).getEvent() == event) {
				return i;
			}
		}
		return -1;
	}

	private static StorageDeviceInfo row(RouterFragment router, DeviceEvent event) {
		int i = position(router, event);
		// Null stands for no row with that event, as the swipe test asserts.
		return i < 0 ? null : (StorageDeviceInfo) router.deviceAdapter.getItem(i);
	}

	private static View rowView(RouterFragment router, DeviceEvent event) {
		// A new view for the row's position; the event must be present, because -1 would be passed
		// on to getView.
		return router.deviceAdapter.getView(position(router, event), null, router.deviceList);
	}

	@Test
	public void speedPageShowsTheRoutersWanRateAndFollowsIt() throws Exception {
		// At this rate the top row shows the icons "number2 number9 number3" and the bottom row
		// "letter_k letter_a letter_e".
		RouterDevice.get().setWanRate(300000, 40000);
		RouterFragment router = open();
		waitFor(() -> icons(router.topInfoContainer).equals("number2 number9 number3"));
		assertEquals("letter_k letter_a letter_e", icons(router.bottomInfoContainer));

		RouterDevice.get().setWanRate(2000000, 40000);
		// Changing only the first rate switches the top row to "number1" and the unit letter to
		// "letter_m" without reopening the tab, so the fragment keeps reading the rate.
		waitFor(() -> icons(router.topInfoContainer).equals("number1"));
		assertEquals("letter_m letter_a letter_e", icons(router.bottomInfoContainer));
	}

	@Test
	public void speedUpAsksTheRouterForThisPhone() throws Exception {
		// The Wi-Fi connection info carries the address the speed-up request must name.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.99.102"));
		shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
				.setConnectionInfo(info);
		RouterFragment router = open();

		// tapped where it is drawn, inside the speed page
		View button = router.getView().findViewById(R.id.main_page_btn), page = router.getView().findViewById(R.id.ViewPaper);
		// The button must lie inside the page, since the touch is sent through the decor view and
		// only reaches the button if it is where the page draws it; performClick would skip that
		// check.
		int[] at = new int[2], pageAt = new int[2];
		button.getLocationInWindow(at);
		page.getLocationInWindow(pageAt);
		assertTrue(at[1] + button.getHeight() <= pageAt[1] + page.getHeight());
		float x = at[0] + button.getWidth() / 2f, y = at[1] + button.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		View window = controller.get().getWindow().getDecorView();
		// A DOWN and then an UP at the same point 50 ms later make a tap.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// The router records the phone's address as the speed-up client.
		waitFor(() -> "192.168.99.102".equals(RouterDevice.get().getSpeedupClient()));
	}

	@Test
	public void routerInfoAndRecommendedVideosShow() throws Exception {
		RouterFragment router = open();
		// Two pager pages, the first video's title and the third thumbnail loaded as a bitmap all
		// arrive asynchronously, so they are awaited together.
		waitFor(() -> router.pagerAdapter.getCount() == 2 && "山间小路".contentEquals(router.videoName1.getText())
				&& router.videoThumb3.getDrawable() instanceof BitmapDrawable);
		// A router without VIP shows the vip_get_title status.
		assertEquals(router.getString(R.string.vip_get_title), router.statusText.getText().toString());

		// The second thumbnail starts PlaySoHuVideo with that video's player URL in "videoUrl".
		router.videoThumb2.performClick();
		Intent play = started();
		assertEquals(PlaySoHuVideo.class.getName(), play.getComponent().getClassName());
		assertEquals("http://api.vendor.example/app/views/player.html?vid=70002", play.getStringExtra("videoUrl"));
	}

	@Test
	public void aVipRouterGetsTheShowVideoPage() throws Exception {
		// VIP is set on the router's own MAC with a start of 0 and a fixed expiry, which the
		// detail text must show formatted with vip_expire_format.
		CloudWebServer.get().setVip(RouterDevice.get().getMac(), 0, 4102444800000L);
		RouterFragment router = open();
		waitFor(() -> router.tertiaryButton.getVisibility() == View.VISIBLE);
		assertEquals(router.getString(R.string.vip_video_ready), router.statusText.getText().toString());
		assertTrue(router.detailText.getText().toString().startsWith(router.getString(R.string.vip_expire_format, "2100-01-01")));

		// The third button starts GetSohuVipActivity with doWhat set to "showVideo".
		router.tertiaryButton.performClick();
		Intent video = started();
		assertEquals(GetSohuVipActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("showVideo", video.getStringExtra("doWhat"));
	}

	@Test
	public void eventListShowsStorageUnfamiliarDeviceAndCount() throws Exception {
		// A temporary directory stands in as the router's storage, so the event list has three
		// rows: card inserted, the unfamiliar "unknown-laptop" (held in the mount-point field) and
		// a connected count of 4.
		File disk = Files.createTempDirectory("disk").toFile();
		RouterDevice.get().setStorage(disk);
		RouterFragment router = open();
		waitFor(() -> router.deviceAdapter.getCount() == 3);
		assertEquals(TfCardState.Insert, row(router, DeviceEvent.TF_CARD_DEVICE).getState());
		StorageDeviceInfo unfamiliar = row(router, DeviceEvent.UNFAMILIAR_DEVICE);
		assertEquals("unknown-laptop", unfamiliar.getMountPoint());
		assertEquals(4, row(router, DeviceEvent.CONNECTED_DEVICE_Count).getLevel());

		// the card is pulled out of the router
		new File(disk, "xcloud").delete();
		// A directory is deleted only once it is empty, so the xcloud folder inside it is removed
		// first.
		disk.delete();
		waitFor(() -> row(router, DeviceEvent.TF_CARD_DEVICE).getState() == TfCardState.PullOut);
		// The pulled-out row's subtitle shows edevice_state_pullout.
		TextView text = (TextView) rowView(router, DeviceEvent.TF_CARD_DEVICE).findViewById(R.id.dialog_item_subtitle_text);
		assertEquals(router.getString(R.string.edevice_state_pullout), text.getText().toString());

		// a look at the file tab and back: the tab goes on asking the router
		controller.get().setMode(MainMode.MODE_MAIN_FILE);
		waitFor(router::isHidden);
		controller.get().setMode(MainMode.MODE_MAIN_HOME);
		waitFor(() -> !router.isHidden());

		// reject: the router filters the laptop's MAC, so it no longer counts
		rowView(router, DeviceEvent.UNFAMILIAR_DEVICE).findViewById(R.id.dialog_item_button_right).performClick();
		// Rejecting the unfamiliar row drops the connected count from 4 to 3.
		waitFor(() -> row(router, DeviceEvent.CONNECTED_DEVICE_Count).getLevel() == 3);

		// The count row's left button opens the connected-devices screen.
		rowView(router, DeviceEvent.CONNECTED_DEVICE_Count).findViewById(R.id.dialog_item_button_left).performClick();
		assertEquals(CurAccessDeviceActivity.class.getName(), started().getComponent().getClassName());
		rowView(router, DeviceEvent.UNFAMILIAR_DEVICE).findViewById(R.id.dialog_item_button_left).performClick();
		Intent familiar = started();
		assertEquals(ShowFamiliarDeviceActivity.class.getName(), familiar.getComponent().getClassName());
		// The unfamiliar row passes its own time as "timestamp"; the default of -1 would show that
		// the extra is missing.
		assertEquals(unfamiliar.getTime(), familiar.getLongExtra("timestamp", -1));
	}

	/**
	 * A 1200dp-tall screen so every row is laid out as a child of the list, which getChildAt
	 * needs.
	 */
	@Test
	@Config(qualifiers = "h1200dp")
	public void aSwipedAwayUnfamiliarDeviceRowStaysAway() throws Exception {
		RouterFragment router = open();
		waitFor(() -> router.deviceAdapter.getCount() == 3);
		shadowOf(Looper.getMainLooper()).idle();
		// The child index is the adapter position plus one, as the list has one child ahead of the
		// rows.
		View view = router.deviceList.getChildAt(position(router, DeviceEvent.UNFAMILIAR_DEVICE) + 1);
		// The swipe runs across the middle of the row from x = 10 to 80% of the list's width.
		float y = view.getTop() + view.getHeight() / 2f, end = router.deviceList.getWidth() * 0.8f;
		long t = SystemClock.uptimeMillis();
		for (float[] e : new float[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 60 },
				{ MotionEvent.ACTION_MOVE, end }, { MotionEvent.ACTION_UP, end } }) {
			// The down time takes t before += runs, so each event comes 50 ms after the one
			// before.
			router.deviceList.dispatchTouchEvent(MotionEvent.obtain(t, t += 50, (int) e[0], e[1], y, 0));
		}
		// The swiped row leaves the adapter, which drops from 3 rows to 2.
		waitFor(() -> router.deviceAdapter.getCount() == 2);

		// the router still lists the laptop, but it joined before the last one seen
		long until = SystemClock.uptimeMillis() + 2 * 2 * router.pollIntervalMs;
		// Waits four poll intervals of uptime, so the fragment has polled again and still does not
		// bring the row back.
		waitFor(() -> SystemClock.uptimeMillis() > until);
		assertNull(row(router, DeviceEvent.UNFAMILIAR_DEVICE));
	}
}
