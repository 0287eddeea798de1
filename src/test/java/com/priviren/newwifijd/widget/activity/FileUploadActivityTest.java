/*
 * Robolectric tests of the photo upload screen on a simulated phone with mounted storage, a media
 * store, and started services that the test runs by hand. takePhoto writes real JPEG files and
 * registers them in the media store. openUploadScreen waits for the app's start-up scan in
 * LocalInspectService, then builds FileUploadActivity and waits until its adapter holds the
 * expected count. Every wait goes through await: each round idles the main looper, delivers queued
 * service start commands, then checks the condition. The tests assert on date headers, media store
 * rows, files copied to the router's storage, and the refusal toast.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.callback.ResultCallback;
import com.priviren.xcloud.constant.FileCategory;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.stand.PhoneMediaStore;
import com.priviren.xcloud.stand.RouterDevice;
import com.priviren.xcloud.thirdparty.stickygridheaders.StickyGridHeadersGridView;
import com.priviren.xcloud.util.LocalMediaIndex;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.service.LocalInspectService;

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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileUploadActivityTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Service controllers keyed by class name. runStartedServices builds one per class on its
	 * first start intent and reuses it after that; stopServices destroys them all.
	 */
	private final Map<String, ServiceController<?>> services = new HashMap<>();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The phone: the app in the foreground, its storage mounted with 1 GB free, its media store in place. */
	@Before
	public void phone() {
		// Makes ActivityManager report FileUploadActivity at the top of the running task, which is
		// the "app in the foreground" part of the description.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, FileUploadActivity.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Total, free and available counts are each 1 << 18 = 262144 blocks. At the shadow's
		// 4096-byte block size that is the 1 GB of the description.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 18, 1 << 18, 1 << 18);
		PhoneMediaStore.install();
	}

	@After
	public void stopServices() {
		// Destroys every service built during the test so none keeps running into the next test.
		for (ServiceController<?> service : services.values()) {
			service.destroy();
		}
		services.clear();
	}

	/** Android's part: each service the app starts runs once, and gets every start command sent to it. */
	public void runStartedServices() {
		Intent intent;
		// Drains the shadow's queue of started-service intents. A service that starts another one
		// inside its start command adds to the queue, and this same loop picks it up.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			// A final copy, because the lambda below cannot capture the reassigned loop variable.
			final Intent start = intent;
			// Keyed by class name, so a second intent for the same service reuses the created
			// controller and only gets another onStartCommand.
			services.computeIfAbsent(start.getComponent().getClassName(), name -> {
				try {
					// The service is built with its first intent and created once. A class name
					// that cannot be loaded fails the test as an IllegalStateException.
					return Robolectric.buildService(Class.forName(name).asSubclass(Service.class), start).create();
				} catch (ClassNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}).withIntent(start).startCommand(0, 1);
		}
	}

	/** Runs the main looper and the started services until done holds; fails after 15 s. */
	public void await(BooleanSupplier done) throws InterruptedException {
		// 150 rounds with a 100 ms sleep each give the 15 s limit. The sleep lets the app's own
		// background threads make progress between rounds.
		for (int i = 0; i < 150; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			runStartedServices();
			// The condition is checked after the pump, so work queued on the looper or as a
			// service start is done before each check.
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("timed out");
	}

	/** A photo of mine taken daysAgo days ago: a JPEG on the phone's storage, in the media store. */
	public static File takePhoto(String name, int daysAgo, int width) throws Exception {
		// The file goes under DCIM/Camera on the shadowed external storage. mkdirs creates the
		// folders for the first photo and does nothing after that.
		File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + name);
		photo.getParentFile().mkdirs();
		BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_RGB);
		// Each pixel gets a colour computed from its index, so neighbouring pixels differ instead
		// of forming one flat colour.
		for (int i = 0; i < width * width; i++) {
			image.setRGB(i % width, i / width, i * 7919);
		}
		ImageIO.write(image, "jpg", photo);
		// Moves the current date and time back by daysAgo days; for example, 40 gives the same
		// clock time 40 days earlier. Both the file's modification time and the row's date use
		// this value.
		Calendar taken = Calendar.getInstance();
		taken.add(Calendar.DAY_OF_MONTH, -daysAgo);
		photo.setLastModified(taken.getTimeInMillis());
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DATA, photo.getAbsolutePath());
		row.put(MediaStore.Images.Media.TITLE, name);
		// The media store keeps DATE_MODIFIED in seconds, so the millisecond time is divided by
		// 1000.
		row.put(MediaStore.Images.Media.DATE_MODIFIED, taken.getTimeInMillis() / 1000);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return photo;
	}

	/** Opens the upload screen once the app's start-up scan of the media store is over. */
	public FileUploadActivity openUploadScreen(int photos) throws InterruptedException {
		// Requiring the service to be in the map, not just idle, keeps this from passing before
		// the scan service has been started at all.
		await(() -> services.containsKey(LocalInspectService.class.getName()) && !LocalInspectService.isScanning());
		// setup() takes the activity through create, start and resume.
		FileUploadActivity screen = Robolectric.buildActivity(FileUploadActivity.class).setup().get();
		// Passes only when the adapter holds exactly photos items, so a wrong count shows up as a
		// timeout.
		await(() -> screen.uploadAdapter.getCount() == photos);
		return screen;
	}

	private static String header(FileUploadActivity screen, int section) {
		StickyGridHeadersGridView grid = (StickyGridHeadersGridView) screen.findViewById(R.id.file_grid);
		// Passing null as convertView makes the adapter inflate a new header view for the section;
		// its header_text is then read.
		View header = screen.uploadAdapter.getHeaderView(section, null, grid);
		return ((TextView) header.findViewById(R.id.header_text)).getText().toString();
	}

	/** The text of the latest toast (ToastUtil shows it in its own layout). */
	public static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// A toast without a custom view falls back to the shadow's plain text. The result is null
		// when no toast has been shown yet.
		return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast()
				: ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Taps each photo in the grid, as the user selects them one by one. */
	private static void select(FileUploadActivity screen, File... photos) {
		StickyGridHeadersGridView grid = (StickyGridHeadersGridView) screen.findViewById(R.id.file_grid);
		for (File photo : photos) {
			// Scans every adapter position and skips items that are not LocalFile. Each item whose
			// file equals the photo is clicked, with its position used as both position and id.
			for (int p = 0; p < grid.getAdapter().getCount(); p++) {
				Object item = grid.getAdapter().getItem(p);
				if (item instanceof LocalFile && photo.equals(((LocalFile) item).getFile())) {
					grid.performItemClick(null, p, p);
				}
			}
		}
	}

	@Test
	public void myPhotosShowByDate() throws Exception {
		takePhoto("IMG_0001.jpg", 40, 64);
		takePhoto("IMG_0002.jpg", 0, 64);
		// a row of the media store with no file path, the newest, is passed over
		ContentValues pathless = new ContentValues();
		pathless.putNull(MediaStore.Images.Media.DATA);
		// Dated one hour (3600 s) ahead of now, which is later than every photo in this test.
		pathless.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis() / 1000 + 3600);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pathless);
		// Waits out the start-up scan before the listener is added, so the flag below tracks only
		// the scan caused by the new photo.
		await(() -> services.containsKey(LocalInspectService.class.getName()) && !LocalInspectService.isScanning());
		// one taken while the app runs: the media store's observer has the photos scanned again
		AtomicBoolean rescanned = new AtomicBoolean();
		// compareAndSet(false, ...) turns the flag true on the first callback for
		// FileCategory.IMAGE and never turns it back to false.
		ResultCallback listener = (done, category) -> rescanned.compareAndSet(false, category == FileCategory.IMAGE);
		LocalMediaIndex.getInstance().addListener(listener);
		takePhoto("IMG_0003.jpg", 0, 80);
		await(rescanned::get);
		// Removes the listener so the LocalMediaIndex instance does not keep it after this test.
		LocalMediaIndex.getInstance().removeListener(listener);

		// Three items are expected: IMG_0001, IMG_0002 and IMG_0003. The path-less row is not
		// among them.
		FileUploadActivity screen = openUploadScreen(3);

		assertEquals(2, screen.uploadAdapter.getNumHeaders());
		// The first header reads "today" and groups IMG_0002 and IMG_0003, both taken today.
		assertEquals("今天", header(screen, 0));
		assertEquals(2, screen.uploadAdapter.getCountForHeader(0));
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DAY_OF_MONTH, -40);
		// Calendar.MONTH counts from 0, hence the + 1; for example, a month index of 2 gives the
		// year followed by "年3月".
		assertEquals(old.get(Calendar.YEAR) + "年" + (old.get(Calendar.MONTH) + 1) + "月", header(screen, 1));
		assertEquals(View.VISIBLE, screen.listPanel.getVisibility());
		assertTrue(screen.uploadAdapter.isSelectionMode());
	}

	@Test
	public void theMediaStoreDropsAGoneFileByItsPathAndDatesADownloadInSeconds() throws Exception {
		File gone = takePhoto("IMG_0031.jpg", 0, 8);
		// Removing by path returns true and, as the single-row query below shows, leaves no row
		// for the photo.
		assertTrue(SystemUtils.removeFromMediaStore(gone.getAbsolutePath()));
		File download = new File(Environment.getExternalStorageDirectory(), "Download/IMG_0032.jpg");
		download.getParentFile().mkdirs();
		// Three bytes that are not a decodable image; addToMediaStore is still expected to return
		// true.
		Files.write(download.toPath(), new byte[] {1, 2, 3});
		assertTrue(SystemUtils.addToMediaStore(download));

		try (Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED}, null, null, null)) {
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			assertEquals(download.getAbsolutePath(), rows.getString(0));
			// DATE_ADDED must be within 60 of now in seconds. A value stored in milliseconds would
			// miss by far more than that.
			assertEquals(System.currentTimeMillis() / 1000, rows.getLong(1), 60);
		}
	}

	@Test
	public void twoSelectedPhotosUploadToTheRoutersPictureFolder() throws Exception {
		// The router's storage is a temporary folder, so uploaded files can be read back from
		// disk.
		File card = folder.newFolder("card");
		RouterDevice.get().setStorage(card);
		File first = takePhoto("IMG_0011.jpg", 0, 64), second = takePhoto("IMG_0012.jpg", 0, 96);
		// A third photo is left unselected; the last assertion checks that it does not reach the
		// card.
		takePhoto("IMG_0013.jpg", 0, 32);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		FileUploadActivity screen = openUploadScreen(3);

		select(screen, first, second);
		screen.findViewById(R.id.text_button_upload).performClick();

		// Two waits are needed: first for the progress dialog to exist, then for it to close,
		// because isShowing cannot be called on a null dialog.
		await(() -> screen.dialog != null);
		await(() -> !screen.dialog.isShowing());
		assertEquals(100, screen.uploadProgress.getProgress());
		assertEquals(app.getString(R.string.complete), toast());
		for (File photo : new File[] {first, second}) {
			// Each selected photo must arrive byte for byte under xcloud/picture on the card, with
			// its own file name.
			assertArrayEquals(Files.readAllBytes(photo.toPath()),
					Files.readAllBytes(new File(card, "xcloud/picture/" + photo.getName()).toPath()));
		}
		assertFalse(new File(card, "xcloud/picture/IMG_0013.jpg").exists());
	}

	@Test
	public void anUploadBiggerThanTheCardsFreeSpaceIsRefused() throws Exception {
		RouterDevice.get().setStorage(folder.newFolder("card"));
		File photo = takePhoto("IMG_0021.jpg", 0, 200);
		// Free space is the photo's length divided by 1024 with integer division, rounded down;
		// for example, 5000 bytes gives 4. The test expects this to fall short of the photo.
		RouterDevice.get().setFreeSpace(photo.length() / 1024);
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		FileUploadActivity screen = openUploadScreen(1);

		select(screen, photo);
		screen.findViewById(R.id.text_button_upload).performClick();

		// The refusal shows as the useable_text toast, and the dialog stays null, so no progress
		// dialog was created.
		await(() -> app.getString(R.string.useable_text).equals(toast()));
		assertNull(screen.dialog);
		assertFalse(new File(RouterDevice.get().getStorage(), "xcloud/picture/IMG_0021.jpg").exists());
	}
}
