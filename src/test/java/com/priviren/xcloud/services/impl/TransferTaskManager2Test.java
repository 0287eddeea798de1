/*
 * Checks that a download cut off by a lost link is stored as failed and, after a restart and a new
 * sign-in, resumes from its partial file. TransferTaskManager2 keeps static state, so the
 * before-method clears dbHelper and every task. The test submits a 512 KiB file served from
 * RouterDevice's storage and waits until the .xcl part file passes 128 KiB. It then drops the
 * connection, waits for the workers to end, stops the services and clears the manager. A listener
 * records the downloaded size at the first removal, which must be at least what was already on
 * disk.
 */
package com.priviren.xcloud.services.impl;

import com.priviren.newwifijd.widget.activity.FileUploadActivityTest;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.constant.TaskResult;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.correspondence.DownloadHandlerTest;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.stand.RouterDevice;
import com.priviren.xcloud.util.FileUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TransferTaskManager2Test {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Reuses FileUploadActivityTest's phone setup along with its await and stopServices helpers.
	 */
	private FileUploadActivityTest phone = new FileUploadActivityTest();

	/** The phone, with no download queue left over from another test (the manager's state is static). */
	@Before
	public void phone() {
		phone.phone();
		// dbHelper is cleared along with the tasks. storedTasks dereferences it, so the manager
		// must have set it again by the time that helper is called.
		TransferTaskManager2.dbHelper = null;
		TransferTaskManager2.clearAll(true);
	}

	@After
	public void stopServices() {
		phone.stopServices();
	}

	/** The unfinished downloads the manager has stored. */
	private static List<DownloadFile> storedTasks() {
		return TransferTaskManager2.dbHelper.listTasks(TransferProgress.SUCCESS, false, RouterDevice.get().getKey(), false);
	}

	@Test
	public void anInterruptedDownloadResumesAfterTheServiceRestarts() throws Exception {
		RouterDevice.get().setStorage(folder.newFolder("card"));
		// The 512 KiB file and setLinkRate(256 * 1024) keep the transfer running long enough for
		// the test to cut it off midway.
		byte[] film = DownloadHandlerTest.putVideo(RouterDevice.get().getStorage(), "xcloud/video/film.mp4", 512 * 1024);
		RouterDevice.get().setLinkRate(256 * 1024);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		DownloadFile task = new DownloadFile();
		task.setRemotePath(RouterDevice.MOUNT + "/xcloud/video/film.mp4");
		task.setDownloadFileSize(film.length);
		assertEquals(TaskResult.SUCCESS, TransferTaskManager2.submitTask(task, RuntimeEnvironment.getApplication()));
		// Waiting for more than 128 KiB, a quarter of the file, ensures there is progress to
		// resume from.
		File part = new File(FileUtils.getRootPath() + "/temp/film.mp4.xcl");
		phone.await(() -> part.length() > 128 * 1024);

		// the link is lost, as the heartbeat finds it; then the app's process ends
		AppSession.getInstance().updateConnectionState(false, null, null);
		// All workers must end before the services stop and the length is read, so nothing writes
		// to the part file afterwards.
		phone.await(() -> TransferTaskManager2.workers.isEmpty());
		phone.stopServices();
		TransferTaskManager2.clearAll(true);
		long done = part.length();
		// A length below the full size and the stored FAILED_NET_ERROR status show the task was
		// interrupted, not finished.
		assertTrue(done < film.length);
		assertEquals(TransferProgress.FAILED_NET_ERROR, storedTasks().get(0).getTransmissionStatus());

		AtomicLong firstProgress = new AtomicLong(-1);
		// Only onRemove matters here. compareAndSet keeps the size from the first removal only,
		// with -1 meaning none seen yet; the last assertion needs it to be at least done.
		TransferTaskManager2.addListener(new ItemActionCallback() {
			public void onUpdate(DownloadFile task) {
			}

			public void onAdd(DownloadFile task) {
			}

			public void onRemove(DownloadFile task) {
				firstProgress.compareAndSet(-1, task.getDownloadedFileSize());
			}

			public void onSelect(DownloadFile task) {
			}
		});
		// The task is not submitted again: the test expects the sign-in alone to pick up the
		// stored download.
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		File movie = new File(FileUtils.getStoragePath() + "/Movies/film.mp4");
		// The test finishes when the whole file is in Movies under the storage path and no
		// unfinished task remains; its bytes must equal the original.
		phone.await(() -> movie.length() == film.length && storedTasks().isEmpty());
		assertArrayEquals(film, Files.readAllBytes(movie.toPath()));
		assertTrue(firstProgress.get() >= done);
	}
}
