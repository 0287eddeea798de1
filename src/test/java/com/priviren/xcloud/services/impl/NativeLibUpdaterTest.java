/*
 * Checks that a library fetched from the update server replaces the stored libxcldtcpclt.so only
 * when its MD5 matches the checksum the server advertises. The test makes Wi-Fi the active network
 * through Robolectric's ConnectivityManager shadow and tells AppSession about it. It writes "old
 * library" where the updater keeps the file, then runs two rounds of UpdateServer.setNativeLib
 * followed by checkOnStart, which starts LocalInspectService and polls NativeLibUpdater's checking
 * flag. The first round expects the old bytes and no temp file to remain; the second expects the
 * new bytes.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.priviren.newwifijd.stand.UpdateServer;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.Md5Util;
import com.priviren.xcloud.widget.service.LocalInspectService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NativeLibUpdaterTest {

	/** LocalInspectService checks for a library update when it starts on Wi-Fi; waits for that check. */
	private static void checkOnStart() throws InterruptedException {
		Robolectric.buildService(LocalInspectService.class).create();
		// Polls up to 200 times at 50 ms, about 10 seconds, while the check runs; the assertion
		// after the loop fails the test if it is still running by then.
		for (int i = 0; i < 200 && NativeLibUpdater.getInstance().checking; i++) {
			Thread.sleep(50);
		}
		assertFalse(NativeLibUpdater.getInstance().checking);
	}

	@Test
	public void aLibraryWhoseMd5DoesNotMatchLeavesTheOldOneInPlace() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi is set before AppSession is updated on the next line, so the start-up check sees a
		// Wi-Fi session.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		AppSession.getInstance().updateNetworkType(context);
		File lib = new File(FileUtils.getStoragePath() + Constants.LIB_DIR, "libxcldtcpclt.so");
		lib.getParentFile().mkdirs();
		Files.write(lib.toPath(), "old library".getBytes());
		byte[] newer = "newer library".getBytes();

		// The checksum is a fixed string that the test relies on not matching the served bytes, so
		// this round must leave the old library in place.
		UpdateServer.get().setNativeLib(3, newer, "0123456789abcdef0123456789abcdef");
		checkOnStart();
		assertArrayEquals("old library".getBytes(), Files.readAllBytes(lib.toPath()));
		assertFalse(new File(lib.getParentFile(), "libxcldtcpclt.temp").exists());

		// The matching checksum is computed with the app's own Md5Util from a copy of the newer
		// bytes, so it has whatever format that helper produces.
		File reference = new File(lib.getParentFile(), "reference");
		Files.write(reference.toPath(), newer);
		UpdateServer.get().setNativeLib(3, newer, Md5Util.getFileMd5Mapped(reference));
		checkOnStart();
		assertArrayEquals(newer, Files.readAllBytes(lib.toPath()));
	}
}
