/*
 * Drives the home screen's video paths under Robolectric: the video tab's web portal and player
 * page, a video cell on the file tab, and a series folder with its episode list. Each test signs
 * in through CorrespondenceHelperTest.signIn, opens MainActivity on one tab with openTab, waits
 * for background loading with await, and then clicks views as a user would. Started activities are
 * read back from the shadow of the activity that started them. Both local-file paths end in
 * assertPlaysThroughLocalServer, which checks the view intent aimed at the loopback server on port
 * 15008 and the music stop broadcast.
 */
package com.priviren.newwifijd.widget.home;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.newwifijd.widget.activity.FileUploadActivityTest;
import com.priviren.newwifijd.widget.activity.MainActivity;
import com.priviren.newwifijd.widget.activity.PlaySoHuVideo;
import com.priviren.newwifijd.widget.activity.SohuVideoActivity;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.correspondence.DownloadHandlerTest;
import com.priviren.xcloud.model.FileInfo;
import com.priviren.xcloud.model.VolumeInfo;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoPathsTest {

	/**
	 * Serves as the router's storage root in the file tests; JUnit gives each test a fresh folder
	 * and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Polls up to 100 times, 100 ms apart, so background work has about ten seconds to post its
	 * results; the final idle and assert make a condition that never comes true fail the test
	 * instead of passing silently.
	 */
	static void await(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			// Robolectric's paused main looper runs posted callbacks only when idled, so without
			// this no loader result could reach the views.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/**
	 * The "showMode" extra picks the tab; setup() runs create, start and resume, and the idle lets
	 * fragment transactions finish so the tab's fragment can be peeked right away.
	 */
	static MainActivity openTab(String showMode) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showMode", showMode);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** The music player is asked to stop, then the view intent plays the local server's URL. */
	static void assertPlaysThroughLocalServer(Activity from, String remotePath) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start;
		// a second click needs a fresh intent.
		Intent view = shadowOf(from).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The expected URL is the remote path appended to the loopback address, so callers pass
		// the path already encoded as the app writes it, for example a space as %20 or as @.
		assertEquals(Uri.parse("http://127.0.0.1:15008/" + remotePath), view.getData());
		assertEquals("video/*", view.getType());
		List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last broadcast is checked, so the stop must be the latest one sent when this
		// runs.
		assertEquals("com.priviren.music.stop", broadcasts.get(broadcasts.size() - 1).getAction());
	}

	@Test
	public void theVideoTabLoadsThePortalForTheRouterMacAndPlaysItsPlayerLinksInThePlayer() throws Exception {
		// Wi-Fi sign-in connects the router on the LAN, which gives the MAC the portal URL needs.
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		String mac = RouterDevice.get().getMac();

		MainActivity main = openTab("showVideo");
		VideoFragment video = (VideoFragment) StackFragment.peek(main.videoTag);
		// The portal URL is vodUrl followed by "macId=" and the router's MAC; the wait covers its
		// asynchronous load.
		await(() -> (ServerUrls.vodUrl + "macId=" + mac).equals(shadowOf(video.webView).getLastLoadedUrl()));

		WebViewClient portal = shadowOf(video.webView).getWebViewClient();
		// Portal pages stay in the web view (false), while a player.html link is intercepted
		// (true) and started as the player activity.
		assertFalse(portal.shouldOverrideUrlLoading(video.webView, ServerUrls.vodPageUrl + "?page=2"));
		String player = "http://api.vendor.example/app/views/player.html?vid=7";
		assertTrue(portal.shouldOverrideUrlLoading(video.webView, player));
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(PlaySoHuVideo.class.getName(), play.getComponent().getClassName());

		PlaySoHuVideo playing = Robolectric.buildActivity(PlaySoHuVideo.class, play).setup().get();
		WebView page = (WebView) ((ViewGroup) playing.findViewById(android.R.id.content)).getChildAt(0);
		// The player appends "&macId=" and the MAC to the link it was given; "?vid=7" already
		// opens the query, so the MAC becomes the second parameter.
		assertEquals(player + "&macId=" + mac, shadowOf(page).getLastLoadedUrl());
		// Links inside the player page are not intercepted; they load in the same web view as they
		// are, without the MAC.
		assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, player + "&ep=2"));
		assertEquals(player + "&ep=2", shadowOf(page).getLastLoadedUrl());
		shadowOf(page).pushEntryToHistory(player + "&macId=" + mac); // what the WebView's history holds now
		shadowOf(page).pushEntryToHistory(player + "&ep=2");

		// The first Back finds an earlier page, calls goBack once and leaves the activity open;
		// with no earlier page left, the second Back finishes the activity.
		assertTrue(playing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(1, shadowOf(page).getGoBackInvocations());
		assertFalse(playing.isFinishing());
		assertTrue(playing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(playing.isFinishing());
	}

	@Test
	public void aVideoOnTheFileTabPlaysThroughTheLocalServer() throws Exception {
		// Storage is set before the file is written and before sign-in, so the file list reads
		// from the temporary folder.
		RouterDevice.get().setStorage(folder.getRoot());
		// A 2000-byte video whose name holds a space, which the expected URL later shows as %20.
		DownloadHandlerTest.putVideo(folder.getRoot(), "xcloud/video/my clip.mp4", 2000);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);

		MainActivity main = openTab("showFile");
		StorageFragment files = (StorageFragment) StackFragment.peek(main.fileTag);
		// Waits until the list adapter holds the single file.
		await(() -> files.listAdapter.getCount() == 1);
		GridView grid = files.stickyGrid;
		// Positions whose item is null are skipped, so cell ends at the first position that holds
		// a file.
		int cell = 0;
		while (grid.getAdapter().getItem(cell) == null) {
			cell++;
		}
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, 0);
		assertPlaysThroughLocalServer(main, RouterDevice.MOUNT + "/xcloud/video/my%20clip.mp4");

		// a phone with no player says so
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		// With the app's own activity as the top task and activity checking on, startActivity
		// throws for an intent no activity handles; the click must then show the something_wrong
		// toast instead of crashing.
		top.topActivity = main.getComponentName();
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.something_wrong), FileUploadActivityTest.toast());
	}

	@Test
	public void aSeriesOrAVolumeOfExactlyOneGigabyteShowsOneGB() {
		// Both setters get 1024 × 1024 = 1,048,576, and both models must format that value as
		// "1GB".
		FileInfo series = new FileInfo();
		series.setSize(1024L * 1024);
		VolumeInfo volume = new VolumeInfo();
		volume.setSizeKb(1024 * 1024);
		assertEquals("1GB", series.getSizeText());
		assertEquals("1GB", volume.getSizeText());
	}

	@Test
	public void aSeriesOfMineIsListedAndAnEpisodePlaysThroughTheLocalServer() throws Exception {
		File storage = folder.getRoot();
		RouterDevice.get().setStorage(storage);
		// ep 02 (2 << 20 = 2,097,152 bytes) is written before ep 01 (1,048,576 bytes), yet ep 01
		// is the one expected at position 0 of the episode list.
		DownloadHandlerTest.putVideo(storage, "xcloud/\u641c\u72d0\u89c6\u9891/My Show/ep 02.mp4", 2 << 20);
		DownloadHandlerTest.putVideo(storage, "xcloud/\u641c\u72d0\u89c6\u9891/My Show/ep 01.mp4", 1 << 20);
		// A PNG from the app's resources becomes the folder's poster, which the cover must later
		// show as a BitmapDrawable.
		Files.copy(new File("src/main/res/drawable/page_2.png").toPath(),
				new File(storage, "xcloud/\u641c\u72d0\u89c6\u9891/My Show/poster.png").toPath());
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);

		MainActivity main = openTab("showFile");
		StorageFragment files = (StorageFragment) StackFragment.peek(main.fileTag);
		((RadioButton) files.getView().findViewById(R.id.tabs_grid)).setChecked(true);
		// Checking the grid tab switches to the folder grid, whose adapter holds one entry per
		// video folder, here "My Show" with two episodes.
		await(() -> files.gridAdapter.getCount() == 1);
		assertEquals("My Show", files.gridAdapter.getDataItem(0).getPath());
		assertEquals(2, files.gridAdapter.getDataItem(0).getCount());

		GridView grid = files.gridView;
		await(() -> grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.video_folder_cover).getBackground() instanceof BitmapDrawable);
		// The two episodes, 2 MB and 1 MB, add up to the "3MB" shown on the cell.
		assertEquals("3MB", ((TextView) grid.getChildAt(0).findViewById(R.id.video_folder_size)).getText().toString());
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(SohuVideoActivity.class.getName(), open.getComponent().getClassName());

		SohuVideoActivity series = Robolectric.buildActivity(SohuVideoActivity.class, open).setup().get();
		assertEquals("My Show", ((TextView) series.findViewById(R.id.folderTitle)).getText().toString());
		ListView episodes = (ListView) series.findViewById(R.id.listView);
		await(() -> episodes.getAdapter().getCount() == 2);
		episodes.performItemClick(episodes.getAdapter().getView(0, null, episodes), 0, 0);
		// The Unicode folder name is URL-encoded with Uri.encode, while the spaces in "My Show"
		// and "ep 01.mp4" become @, as in the requests of DownloadHandlerTest.
		assertPlaysThroughLocalServer(series, RouterDevice.MOUNT + "/xcloud/" + Uri.encode("\u641c\u72d0\u89c6\u9891") + "/My@Show/ep@01.mp4");
	}
}
