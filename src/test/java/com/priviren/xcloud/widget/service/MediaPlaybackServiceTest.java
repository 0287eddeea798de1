/*
 * Plays a two-track playlist through MediaPlaybackService and checks the media players it creates.
 * It expects the first track, then the second when the first ends, then the first again on a next
 * past the last track. A stop must end the player and remove notification 0x64.
 * ShadowMediaPlayer's create listener records each player's shadow, and each track URL is
 * registered with a 3000 ms duration, so idling the main looper for three seconds finishes a
 * track. Control goes only through broadcasts, and waitFor idles the main looper between polls.
 */
package com.priviren.xcloud.widget.service;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.model.LocalServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {
	/**
	 * The track URLs are the data sources the players are expected to open; each test track is
	 * this prefix plus its name.
	 */
	private static final String SERVER = "http://127.0.0.1:15008/mnt/mmcblk0p1/xcloud/music/";

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void twoTracksPlayInOrderAndOnNextThroughTheLocalServerUntilTheStopBroadcast() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppSession.getInstance().updateNetworkType(app);
		List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<ShadowMediaPlayer>();
		// A copy-on-write list, because players may be created off the test thread while waitFor
		// reads the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ArrayList<LocalServerConfig> tracks = new ArrayList<LocalServerConfig>();
		for (String name : new String[] {"one.mp3", "two.mp3"}) {
			// MediaInfo(3000, 0) is a 3000 ms track with no preparation delay, so prepare
			// completes at once and the three seconds idled below reach its end.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SERVER + name), new ShadowMediaPlayer.MediaInfo(3000, 0));
			LocalServerConfig track = new LocalServerConfig();
			// The URL goes in as the session id, and the assertions expect it back as each
			// player's data source.
			track.setSessionId(SERVER + name);
			track.setAccessToken(name);
			track.setReady(true);
			tracks.add(track);
		}
		ServiceController<MediaPlaybackService> service = Robolectric.buildService(MediaPlaybackService.class).create();
		// The playlist is set on the service's static music helper after create and before the
		// first play broadcast.
		MediaPlaybackService.getMusicUtils().setPlaylist(tracks);

		app.sendBroadcast(new Intent("com.priviren.music.play"));
		waitFor(() -> players.size() == 1 && players.get(0).getState() == State.STARTED);
		assertEquals(DataSource.toDataSource(SERVER + "one.mp3"), players.get(0).getDataSource());

		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the first track ends
		waitFor(() -> players.size() == 2 && players.get(1).getState() == State.STARTED);
		assertEquals(DataSource.toDataSource(SERVER + "two.mp3"), players.get(1).getDataSource());
		// Every track is expected to get a new player and to release the old one; the final count
		// of 3 allows no extra player.
		waitFor(() -> players.get(0).getState() == State.END);
		app.sendBroadcast(new Intent("com.priviren.music.next")); // past the last, the first again
		waitFor(() -> players.size() == 3 && players.get(2).getState() == State.STARTED);
		assertEquals(DataSource.toDataSource(SERVER + "one.mp3"), players.get(2).getDataSource());

		app.sendBroadcast(new Intent("com.priviren.music.stop"));
		waitFor(() -> players.get(2).getState() == State.END);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The stop must also cancel notification 0x64, and no fourth player may appear.
		assertNull(shadowOf(manager).getNotification(0x64));
		assertEquals(3, players.size());
		service.destroy();
	}

	/**
	 * Polls up to 500 times at 20 ms, about 10 seconds, idling the main looper each time so posted
	 * callbacks and broadcasts run. It then asserts the condition once more, so a timeout fails
	 * the test.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
	}
}
