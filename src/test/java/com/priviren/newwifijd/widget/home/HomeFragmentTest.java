/*
 * Tests the self tab, HomeFragment, inside MainActivity opened with
 * RouterFragmentTest.openMain("showSelf"). The tests cover its account and router labels, the
 * settings rows that each start an activity, a portrait picked from the phone, cropped, uploaded
 * to AvatarServer and shown, and the reboot flow. Each test stores its controller in the field so
 * close can tear the activity down and clear the reboot-seconds system property. Waiting uses
 * RouterFragmentTest.waitFor, which runs the main looper and sleeps so the app's threads can
 * finish.
 */
package com.priviren.newwifijd.widget.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.AboutNewWifiJDActivity;
import com.priviren.newwifijd.widget.activity.AccoutManagerActivity;
import com.priviren.newwifijd.widget.activity.BlacklistDeviceActivity;
import com.priviren.newwifijd.widget.activity.CurAccessDeviceActivity;
import com.priviren.newwifijd.widget.activity.ImageCutOutActivity;
import com.priviren.newwifijd.widget.activity.MainActivity;
import com.priviren.newwifijd.widget.activity.ShareRouterActivity;
import com.priviren.newwifijd.widget.activity.SwitchRouterActivity;
import com.priviren.newwifijd.widget.activity.WifiSettingActivity;
import com.priviren.xcloud.stand.AvatarServer;
import com.priviren.xcloud.widget.expand.ImageTouchView;
import com.priviren.xcloud.stand.PhoneMediaStore;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real pixels, which the portrait test reads back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFragmentTest {

	/**
	 * Set by every test; close dereferences it, so a test that fails before openMain returns makes
	 * close throw as well.
	 */
	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		// Clears the property one test sets, so a shorter reboot time does not carry over into
		// later tests.
		System.clearProperty("router.rebootSeconds");
		// Pause, stop and destroy follow the lifecycle order the controller expects.
		controller.pause().stop().destroy();
	}

	@Test
	public void selfTabShowsTheAccountAndRouterAndLeadsToTheSettingsScreens() throws Exception {
		controller = RouterFragmentTest.openMain("showSelf");
		// The fragment on top of the self tab's stack is taken as the HomeFragment under test.
		HomeFragment self = (HomeFragment) StackFragment.peek(controller.get().selfTag);
		// Runs posted loads so the labels are filled before they are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(self.getString(R.string.profile_account, "demo"), self.countView.getText().toString());
		assertEquals("newifi", self.statusView.getText().toString());
		assertEquals("newifi", self.nameView.getText().toString());

		// Each pair is a settings row's view id and the activity its click must start.
		Object[][] entries = { { R.id.main_self_account_manager, AccoutManagerActivity.class },
				{ R.id.account_setting_wifi_setting_layout, WifiSettingActivity.class },
				{ R.id.account_setting_router_switch_layout, SwitchRouterActivity.class },
				{ R.id.account_setting_router_share_layout, ShareRouterActivity.class },
				{ R.id.account_setting_cur_access_device_layout, CurAccessDeviceActivity.class },
				{ R.id.account_setting_blacklist_device_layout, BlacklistDeviceActivity.class },
				{ R.id.account_setting_about_layout, AboutNewWifiJDActivity.class } };
		for (Object[] entry : entries) {
			// getNextStartedActivity consumes the intent it returns, so each assertion sees only
			// the intent from its own click.
			self.getView().findViewById((Integer) entry[0]).performClick();
			assertEquals(((Class<?>) entry[1]).getName(),
					shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void aPictureOfMinePickedFromThePortraitIsCroppedUploadedAndShown() throws Exception {
		AvatarServer server = AvatarServer.get();
		PhoneMediaStore.install();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The external storage reports 1 << 18 = 262144 for the block count, free blocks and
		// available blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 18, 1 << 18);
		controller = RouterFragmentTest.openMain("showSelf");
		HomeFragment self = (HomeFragment) StackFragment.peek(controller.get().selfTag);
		shadowOf(Looper.getMainLooper()).idle();
		// Before any upload the portrait shows the default resource.
		assertEquals(R.drawable.account_setting_head_portraits_img, shadowOf(self.portraitView.getDrawable()).getCreatedFromResId());

		self.portraitView.performClick();
		ShadowActivity.IntentForResult pick = shadowOf(controller.get()).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals("image/*", pick.intent.getType());
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		// A 600×450 picture filled with the first colour, then the right half from x = 300 painted
		// with the second, so the split is a vertical line at the centre.
		Bitmap picture = Bitmap.createBitmap(600, 450, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xFFFF8800);
		Paint teal = new Paint();
		teal.setColor(0xFF008080);
		new Canvas(picture).drawRect(300, 0, 600, 450, teal);
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		// A media-store row pointing at the written file supplies the content Uri a picker would
		// return.
		Uri picked = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		// Delivers the result to the pending request exactly as the picker would.
		shadowOf(controller.get()).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

		// The fragment answers the pick by starting the crop screen, with the picked Uri as a
		// string in "dataUri".
		Intent open = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(ImageCutOutActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(picked.toString(), open.getStringExtra("dataUri"));
		// The main screen is paused while the crop screen is in front.
		controller.pause();
		ImageCutOutActivity crop = Robolectric.buildActivity(ImageCutOutActivity.class, open).setup().get();
		ImageTouchView image = (ImageTouchView) crop.findViewById(R.id.imagetouchview_crop);
		// The crop view loads its source bitmap off the main thread, so the test waits for it.
		RouterFragmentTest.waitFor(() -> image.getSourceBitmap() != null);
		View screen = crop.getWindow().getDecorView();
		// The window is drawn once onto a bitmap the size of the decor view before the confirm
		// click.
		screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
		crop.findViewById(R.id.button_confirm).performClick();
		RouterFragmentTest.waitFor(crop::isFinishing);
		// The server holds the uploaded avatar for "demo"; it decodes to a bitmap 200 pixels wide.
		byte[] avatar = server.avatarOf("demo");
		Bitmap portrait = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
		assertEquals(200, portrait.getWidth());
		// The crop circle shows the split in its middle, so it lands there in the portrait.
		assertEquals(0xFFFF8800, portrait.getPixel(95, 100));
		// Pixels 5 to each side of x = 100 differ, so the source split at x = 300 of 600 maps to
		// the middle of the 200-wide portrait.
		assertEquals(0xFF008080, portrait.getPixel(105, 100));

		// Back on the main screen, the portrait view shows the 200-wide bitmap from the server.
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(200, ((BitmapDrawable) self.portraitView.getDrawable()).getBitmap().getWidth());

		// a pick that gives no picture closes the crop screen
		assertTrue(Robolectric.buildActivity(ImageCutOutActivity.class, new Intent()).setup().get().isFinishing());
	}

	@Test
	public void syncRebootsTheRouterAndWaitsUntilItIsBack() throws Exception {
		// Set before the main screen opens and cleared again in close.
		System.setProperty("router.rebootSeconds", "8");
		controller = RouterFragmentTest.openMain("showSelf");
		HomeFragment self = (HomeFragment) StackFragment.peek(controller.get().selfTag);
		// The restart row asks first; the dialog's confirm button starts the reboot.
		self.getView().findViewById(R.id.account_setting_router_restart_layout).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.reboot_router_confirm_btn).performClick();

		// While the router is down the loading dialog shows; the sync-success toast then comes
		// with the router up and the dialog gone.
		RouterFragmentTest.waitFor(() -> !RouterDevice.get().isUp());
		assertTrue(self.loadingDialog.isShowing());
		String done = self.getString(R.string.devices_sync_successful);
		RouterFragmentTest.waitFor(() -> done.equals(RouterFragmentTest.toast()));
		assertTrue(RouterDevice.get().isUp());
		assertTrue(!self.loadingDialog.isShowing());
	}
}
