/*
 * Checks the About screen's update check and help link under Robolectric. Each test signs in,
 * opens the activity and makes it the top task, then clicks a button. It then waits for a dialog,
 * a toast or a started activity, idling the main looper while it waits. UpdateServer decides the
 * outcome: version 9.0 brings up a dialog whose button downloads the package, version 1.0 shows
 * the latest-version toast, and a package that is not served leads to a failure toast.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.stand.UpdateServer;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutNewWifiJDActivityTest {

	private AboutNewWifiJDActivity about;

	@Before
	public void signInAndOpenAbout() {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		about = Robolectric.buildActivity(AboutNewWifiJDActivity.class).setup().get();
		// The app shows its toasts only while its activity is the top task.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = about.getComponentName();
		shadowOf((ActivityManager) about.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
	}

	/**
	 * Polls up to 200 times with 50 ms sleeps, about 10 seconds, and then fails unless the
	 * condition holds.
	 */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			// Idling before each check lets work posted to the main looper, such as showing a
			// dialog or toast, run.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
		UpdateServer.get().setAppVersion("9.0");
		about.findViewById(R.id.btn_check_update).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		Dialog dialog = ShadowDialog.getLatestDialog();
		// Button_One starts the download that ends in the installer intent checked below.
		dialog.findViewById(R.id.Button_One).performClick();
		// Peeking leaves the intent in place for getNextStartedActivity below.
		await(() -> shadowOf(about).peekNextStartedActivity() != null);

		Intent install = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// handed on as a content URI the installer may read, not as a plain file URI
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// "external" is file_paths.xml's name for the external storage root
		assertEquals("/external/JDUpdate", new File(install.getData().getPath()).getParent());
		// The bytes read through the content URI must match the package the server serves for 9.0.
		assertArrayEquals(UpdateServer.get().appPackage("9.0"),
				about.getContentResolver().openInputStream(install.getData()).readAllBytes());
	}

	@Test
	public void aFailedDownloadIsReportedAndNotHandedToTheInstaller() throws Exception {
		UpdateServer.get().setAppVersion("9.0");
		// Makes the package download fail; the finally block turns serving back on so later tests
		// sharing UpdateServer get the package.
		UpdateServer.get().setPackageServed(false);
		try {
			about.findViewById(R.id.btn_check_update).performClick();
			await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().findViewById(R.id.Button_One).performClick();
			await(() -> ShadowToast.getLatestToast() != null);

			TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
			assertEquals(about.getString(R.string.msg_download_failed), text.getText().toString());
			// No installer intent is started after the failure.
			assertNull(shadowOf(about).getNextStartedActivity());
		} finally {
			UpdateServer.get().setPackageServed(true);
		}
	}

	@Test
	public void theSameVersionIsReportedAsTheLatest() throws Exception {
		UpdateServer.get().setAppVersion("1.0");
		about.findViewById(R.id.btn_check_update).performClick();
		await(() -> ShadowToast.getLatestToast() != null);

		TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message);
		assertEquals(about.getString(R.string.version_lastest), text.getText().toString());
	}

	@Test
	public void helpShowsItsPage() throws Exception {
		about.findViewById(R.id.split_how_to_use).performClick();
		// HelpActivity is built from the intent that About started.
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(about).getNextStartedActivity())
				.setup().get();

		WebView page = (WebView) help.findViewById(R.id.help_view);
		assertEquals("file:///android_asset/doc/help.html", shadowOf(page).getLastLoadedUrl());
		// The asset must exist and contain a heading, not just be named by the URL.
		assertTrue(new String(help.getAssets().open("doc/help.html").readAllBytes(), "UTF-8").contains("<h2>"));
	}
}
