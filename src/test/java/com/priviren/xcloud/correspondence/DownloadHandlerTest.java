package com.priviren.xcloud.correspondence;

import android.content.Intent;
import android.os.Looper;

import com.priviren.xcloud.stand.RouterDevice;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadHandlerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Null until a test starts the server, and set back to null once the test has stopped it.
	 */
	private ServiceController<NetTransmissionService> service;

	/** Puts a video of this test's own bytes on the router's disk; returns its bytes. */
	public static byte[] putVideo(File storage, String relative, int length) throws IOException {
		// Each byte depends on its position, so a range taken from the wrong offset shows up as a
		// mismatch.
		byte[] bytes = new byte[length];
		for (int i = 0; i < length; i++) {
			// For example, i = 251 gives 7781 + 1 = 7782, which truncates to 7782 − 30 × 256 =
			// 102.
			bytes[i] = (byte) (i * 31 + i / 251);
		}
		File file = new File(storage, relative);
		// Creates nested folders such as xcloud/video; Files.write replaces an existing file of
		// that name.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), bytes);
		return bytes;
	}

	/** Runs the service with the start command that the app's start-up sends ("10"), as Android would. */
	public static ServiceController<NetTransmissionService> startLocalServer() throws InterruptedException {
		Intent start = null;
		// Tries up to 100 times, idling the main looper and taking queued service starts; intents
		// with other actions are dropped, and it sleeps only when nothing is queued.
		for (int i = 0; i < 100 && start == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			if (next == null) {
				Thread.sleep(100);
			} else if ("10".equals(next.getAction())) {
				start = next;
			}
		}
		// Flags 0 and start id 1; the stop command later uses start id 2.
		return Robolectric.buildService(NetTransmissionService.class, start).create().startCommand(0, 1);
	}

	@After
	public void stopLocalServer() {
		if (service != null) {
			// The "11" command shuts the server down, so the next test can listen on the same
			// port.
			service.withIntent(new Intent("11")).startCommand(0, 2);
		}
	}

	private static HttpURLConnection get(String path, String range) throws IOException {
		HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:15008/" + path).openConnection();
		if (range != null) {
			// With no Range header the whole file comes back with status 200.
			http.setRequestProperty("Range", range);
		}
		return http;
	}

	private static byte[] body(HttpURLConnection http) throws IOException {
		try (InputStream in = http.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			// Reads until read returns -1, so the body is complete when the stream closes.
			for (int n; (n = in.read(buffer)) > 0; ) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void aRangeOfARouterVideoIsServedWith206() throws Exception {
		RouterDevice.get().setStorage(folder.getRoot());
		byte[] video = putVideo(folder.getRoot(), "xcloud/video/my clip.mp4", 100000);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		service = startLocalServer();

		HttpURLConnection http = get("/mnt/mmcblk0p1/xcloud/video/my@clip.mp4", "bytes=40000-79999");
		assertEquals(206, http.getResponseCode());
		assertEquals("bytes 40000-79999/100000", http.getHeaderField("Content-Range"));
		assertArrayEquals(Arrays.copyOfRange(video, 40000, 80000), body(http));

		// An end past the file is clamped to the last byte, 99999, leaving 100 bytes, which
		// Content-Length must report.
		http = get("/mnt/mmcblk0p1/xcloud/video/my@clip.mp4", "bytes=99900-110000");
		assertEquals(206, http.getResponseCode());
		assertEquals("bytes 99900-99999/100000", http.getHeaderField("Content-Range"));
		assertEquals("100", http.getHeaderField("Content-Length"));
		assertArrayEquals(Arrays.copyOfRange(video, 99900, 100000), body(http));

		http = get("/mnt/mmcblk0p1/xcloud/video/my@clip.mp4", null);
		assertEquals(200, http.getResponseCode());
		assertArrayEquals(video, body(http));

		// A start equal to the file length of 100000 lies past the last byte, so the range is
		// refused with 416.
		assertEquals(416, get("/mnt/mmcblk0p1/xcloud/video/my@clip.mp4", "bytes=100000-").getResponseCode());

		// Stops the server here and clears the field so @After sends no second stop; a new
		// connection must then be refused.
		service.withIntent(new Intent("11")).startCommand(0, 2);
		service = null;
		try {
			get("/mnt/mmcblk0p1/xcloud/video/my@clip.mp4", null).getResponseCode();
			fail("the server still listens");
		} catch (ConnectException expected) {
		}
	}
}
