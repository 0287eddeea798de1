/*
 * Tests DLNAControlServiceImpl pushing a playlist to a DLNA renderer and controlling it by
 * broadcasts and from its notification, and renderer discovery as devices come and go. Before each
 * test, reflection resets the control singleton and the DeviceManager's lists and selected device,
 * a RendererDevice is plugged in, and the UPnP service's binder is registered with the application
 * shadow so that control.bind() connects. Tests send broadcasts or click notification buttons,
 * then use waitFor, which polls a condition and calls settle so later asserts see queued actions
 * answered. After each test the renderer is unplugged, the service is unbound and destroyed, and
 * the singleton is cleared again.
 */
package com.priviren.xcloud.services.impl;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.priviren.xcloud.R;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.model.DlnaPlay;
import com.priviren.xcloud.stand.RendererDevice;
import com.priviren.xcloud.thirdparty.dlna.monitor.DeviceManager;
import com.priviren.xcloud.thirdparty.dlna.service.XCloudDLNAUpnpService;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.teleal.cling.c.d.p;
import org.teleal.cling.c.h.ad;
import org.teleal.cling.f.b.h;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DLNAControlServiceImplTest {
	/**
	 * Base URL of the local server's storage mount, used for the remote playlist items.
	 */
	private static final String SERVER = "http://127.0.0.1:15008/mnt/mmcblk0p1/xcloud/";

	private final Application app = RuntimeEnvironment.getApplication();
	private final Intent bindIntent = new Intent(app, XCloudDLNAUpnpService.class);
	/**
	 * renderer() must return this exact object once the device is found.
	 */
	private final RendererDevice tv = new RendererDevice("uuid:living-room-tv");
	private ServiceController<XCloudDLNAUpnpService> upnp;
	private DLNAControlServiceImpl control;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A DLNA screen would bind the service; Android hands the service's binder to the connection. */
	@Before
	public void bindTheUpnpService() throws Exception {
		// The control object and the device list are process singletons: fresh ones for this app.
		set(DLNAControlServiceImpl.class, null, "instance", null);
		// The lists are cleared in place and the selected device is set to null, so no device or
		// listener from an earlier test can be picked up.
		DeviceManager devices = DeviceManager.getInstance();
		((List<?>) get(devices, "listeners")).clear();
		((List<?>) get(devices, "devices")).clear();
		set(DeviceManager.class, devices, "device", null);

		// Plugged in before binding, so the discovery that follows the bind can find it.
		tv.plugIn();
		control = DLNAControlServiceImpl.getInstance();
		upnp = Robolectric.buildService(XCloudDLNAUpnpService.class, bindIntent).create();
		// The application shadow hands this binder to any bindService call whose intent matches
		// bindIntent.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bindIntent,
				new ComponentName(app, XCloudDLNAUpnpService.class), upnp.get().onBind(bindIntent));
		control.bind();
		// Waits until discovery has selected a device.
		waitFor(() -> DeviceManager.getInstance().getDevice() != null);
	}

	@After
	public void unbind() throws Exception {
		tv.unplug();
		// The binder is released before the service is destroyed.
		upnp.unbind().destroy();
		set(DLNAControlServiceImpl.class, null, "instance", null);
	}

	@Test
	public void myImageAndVideoArePushedAndControlledByBroadcastAndFromTheNotification() throws Exception {
		assertTrue(control.isBound());
		assertSame(tv, renderer());
		// Muting first lets the later volume poll be checked to report muted.
		tv.setMuted(true);
		control.setPlaylist(Arrays.asList(new DlnaPlay(SERVER + "picture/beach.jpg", "beach.jpg", FileCategory.IMAGE),
				new DlnaPlay(SERVER + "video/holiday.mp4", "holiday & friends.mp4", FileCategory.VIDEO)), 0);

		// Play starts the entry at the index given to setPlaylist, here 0, the picture.
		app.sendBroadcast(new Intent("com.priviren.dlna.play"));
		waitFor(() -> tv.getState() == h.PLAYING);
		assertEquals(SERVER + "picture/beach.jpg", tv.getUri());
		// The metadata carries each item's title and its UPnP class, a photo for an image item.
		assertTrue(tv.getMetadata().contains("<dc:title>beach.jpg</dc:title>"));
		assertTrue(tv.getMetadata().contains("<upnp:class>object.item.imageItem.photo</upnp:class>"));

		// Turning the notification on is needed for the later clicks, which read buttons from the
		// posted notification.
		control.setNotificationShown(true);
		app.sendBroadcast(new Intent("com.priviren.dlna.next"));
		waitFor(() -> tv.getUri().endsWith("holiday.mp4") && tv.getState() == h.PLAYING);
		// The "&" in the title is escaped as "&amp;" inside the XML metadata.
		assertTrue(tv.getMetadata().contains("<dc:title>holiday &amp; friends.mp4</dc:title>"));
		assertTrue(tv.getMetadata().contains("<upnp:class>object.item.videoItem</upnp:class>"));

		app.sendBroadcast(new Intent("com.priviren.dlna.pause"));
		waitFor(() -> tv.getState() == h.PAUSED_PLAYBACK);
		click(R.id.playBtn);
		waitFor(() -> tv.getState() == h.PLAYING);

		// Advancing the clock three seconds fires the volume poll; settle waits for its answer,
		// after which the control holds the renderer's volume of 30 and its muted state.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3)); // the volume poll
		settle();
		assertEquals(30, control.volume);
		assertTrue(control.muted);
		// Each step changes the volume by 10, 30 to 40 and back, and raising it unmutes the
		// renderer.
		app.sendBroadcast(new Intent("com.priviren.dlna.volumeincrease"));
		waitFor(() -> tv.getVolume() == 40);
		assertFalse(tv.isMuted());
		click(R.id.volumeDecreaseBtn);
		waitFor(() -> tv.getVolume() == 30);

		app.sendBroadcast(new Intent("com.priviren.dlna.stop"));
		waitFor(() -> tv.getState() == h.STOPPED);
		// Close unbinds the service; the close broadcast that follows must leave exactly one
		// unbound connection.
		click(R.id.closeBtn);
		assertFalse(control.isBound());
		// the notification's close, tapped again, unbinds nothing more
		app.sendBroadcast(new Intent("com.priviren.dlna.close"));
		shadowOf(getMainLooper()).idle();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	@Test
	public void mySongAndClipOnThePhoneArePushedWithTheirLengthAsHoursMinutesSeconds() throws Exception {
		File song = folder.newFile("song.mp3"), clip = folder.newFile("clip.mp4");
		// 100,000 ms is 100 s, which becomes "0:01:40"; 3,723,000 ms is 3,723 s, or 1 h 2 min 3 s,
		// which becomes "1:02:03", with the hour not zero-padded.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3723000, 0));
		control.setPlaylist(Arrays.asList(new DlnaPlay(song.getAbsolutePath(), "song.mp3", FileCategory.AUDIO),
				new DlnaPlay(clip.getAbsolutePath(), "clip.mp4", FileCategory.VIDEO)), 0);

		app.sendBroadcast(new Intent("com.priviren.dlna.play"));
		waitFor(() -> tv.getState() == h.PLAYING);
		// The metadata is passed as the failure message, so a failed match prints it.
		assertTrue(tv.getMetadata(), tv.getMetadata().contains("duration=\"0:01:40\""));
		app.sendBroadcast(new Intent("com.priviren.dlna.next"));
		waitFor(() -> clip.getAbsolutePath().equals(tv.getUri()) && tv.getState() == h.PLAYING);
		assertTrue(tv.getMetadata(), tv.getMetadata().contains("duration=\"1:02:03"));
	}

	@Test
	public void aRendererThatLeavesIsDroppedAndTheNextOneFoundIsSelected() throws Exception {
		RendererDevice speaker = new RendererDevice("uuid:bedroom-speaker");
		tv.unplug();
		// A new search drops the unplugged renderer, so no device stays selected.
		app.sendBroadcast(new Intent("dlnaSearchDevice"));
		waitFor(() -> DeviceManager.getInstance().getDevice() == null);

		speaker.plugIn();
		try {
			app.sendBroadcast(new Intent("dlnaSearchDevice"));
			waitFor(() -> DeviceManager.getInstance().getDevice() != null);
			assertEquals("uuid:bedroom-speaker", DeviceManager.getInstance().getDevice().a().a().a());
		} finally {
			// Unplugged in finally, so the speaker stays away from later tests even when an
			// assertion fails.
			speaker.unplug();
		}
	}

	/**
	 * The handler of the "AVTransport" entry found on the selected device is cast to
	 * RendererDevice; null when that lookup gives nothing.
	 */
	private RendererDevice renderer() {
		p transport = DeviceManager.getInstance().getDevice().b(new ad("AVTransport"));
		return transport == null ? null : (RendererDevice) transport.getHandler();
	}

	/** Taps a button of the posted notification's big view, whose intents are the latest. */
	private void click(int id) {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 31's big view is inflated into real views so performClick fires the
		// button's intent; the idle then delivers it.
		RemoteViews views = shadowOf(manager).getNotification(31).bigContentView;
		views.apply(app, new FrameLayout(app)).findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	/** Waits until every action queued so far has been answered and its callback has run. */
	private void settle() throws InterruptedException {
		// Either callback counts the latch down, so an error answer ends the wait as well as a
		// volume; five seconds with neither fails the test.
		CountDownLatch answered = new CountDownLatch(1);
		control.executor.a(new org.teleal.cling.f.c.a.b(new p(new ad("RenderingControl"), null)) {
			@Override
			public void a(int volume) {
				answered.countDown();
			}

			@Override
			public void a(org.teleal.cling.c.c.l error) {
				answered.countDown();
			}
		});
		assertTrue(answered.await(5, TimeUnit.SECONDS));
		// Runs the callbacks that the answered actions posted to the main thread.
		shadowOf(getMainLooper()).idle();
	}

	/**
	 * Polls up to 500 times, 20 ms apart, about ten seconds in all, then settles so the action
	 * that changed the state has fully finished.
	 */
	private void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertTrue(condition.getAsBoolean());
		settle();
	}

	/**
	 * Looks the field up on the owner's runtime class, so only a field declared on that exact
	 * class is found, not one from a superclass.
	 */
	private static Object get(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * Takes the class explicitly so a static field such as "instance" can be set with a null
	 * owner.
	 */
	private static void set(Class<?> type, Object owner, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
