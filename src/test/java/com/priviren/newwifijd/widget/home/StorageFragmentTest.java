/*
 * Tests the file tab's StorageFragment against a router whose storage is a temporary "card"
 * folder. The phone side comes from a FileUploadActivityTest instance, whose await also runs the
 * services the app starts. put writes real pictures, or the first bytes of a video, into xcloud
 * with a chosen modification time. openFileTab signs in, opens MainActivity on "showFile" and
 * waits for the grid. Static helpers find cells by tag, tap, long-press and read sections. The
 * tests check date headers, thumbnails, rename, delete, copy to phone, the empty state and
 * select-all, and some helpers are public for use in other tests.
 */
package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.activity.FileUploadActivityTest;
import com.priviren.newwifijd.widget.activity.MainActivity;
import com.priviren.xcloud.correspondence.CorrespondenceHelperTest;
import com.priviren.xcloud.model.RemoteFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.stand.RouterDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StorageFragmentTest {
	/**
	 * Gives each test a new card folder, which JUnit removes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/** The phone's part: storage, and the services the app starts (run by await). */
	public final FileUploadActivityTest phone = new FileUploadActivityTest();

	@Before
	public void routerWithACard() throws Exception {
		// The phone side is set up first, then the router's storage is pointed at the new folder.
		phone.phone();
		RouterDevice.get().setStorage(folder.newFolder("card"));
	}

	@After
	public void stopServices() {
		phone.stopServices();
	}

	/** A file of mine in the router's xcloud folder, modified daysAgo days ago at hour:00:00: a picture, or a few bytes of video. */
	public static File put(String name, int daysAgo, int hour) throws Exception {
		// Files go under xcloud below the router's storage; mkdirs creates that folder on the
		// first call.
		File file = new File(RouterDevice.get().getStorage(), "xcloud/" + name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (name.endsWith(".mp4")) {
				// The first eight bytes of an MP4 file: a box size of 24 and the ftyp box type.
				out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p'});
			} else {
				// A 64×48 picture; the thumbnail test waits for exactly this width.
				Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
				picture.eraseColor(Color.rgb(200, 7 * daysAgo, 90));
				picture.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
			}
		}
		// The modification time is what the grid sorts and groups the file by.
		file.setLastModified(day(daysAgo, hour).getTimeInMillis());
		return file;
	}

	static Calendar day(int daysAgo, int hour) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, -daysAgo);
		// Keeps the shifted date and sets the time to hour:00:00, so day(1, 12) is yesterday at
		// 12:00:00.000 local time.
		day.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE), hour, 0, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day;
	}

	/** Signs in on Wi-Fi and opens the file tab as MainActivity does for "showFile"; waits for the grid to list n files. */
	public StorageFragment openFileTab(int n) throws Exception {
		CorrespondenceHelperTest.signIn("demo", "demo1234", true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("showMode", "showFile");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		StorageFragment tab = (StorageFragment) StackFragment.peek(activity.fileTag);
		// With n = 0 the grid is not required to show, since the empty state hides it.
		phone.await(() -> tab.listAdapter.getCount() == n && (n == 0 || tab.stickyGrid.getVisibility() == View.VISIBLE));
		return tab;
	}

	/** The grid cell showing the file of that name. */
	public static View cell(StorageFragment tab, String name) {
		// The thumbnail is tagged with the file's path under RouterDevice.MOUNT and its parent is
		// the cell; a cell that is not laid out gives null and fails here.
		return (View) tab.stickyGrid.findViewWithTag(RouterDevice.MOUNT + "/xcloud/" + name).getParent();
	}

	public static void tap(StorageFragment tab, View cell) {
		// The position comes from the cell view, so the click matches what the grid has laid out.
		tab.stickyGrid.performItemClick(cell, tab.stickyGrid.getPositionForView(cell), 0);
	}

	static void longPress(StorageFragment tab, String name) {
		View cell = cell(tab, name);
		// Calls the long-click listener directly instead of dispatching a touch.
		tab.stickyGrid.getOnItemLongClickListener().onItemLongClick(tab.stickyGrid, cell, tab.stickyGrid.getPositionForView(cell), 0);
	}

	/** Each section as "header: names". */
	static List<String> sections(StorageFragment tab) {
		List<String> sections = new ArrayList<String>();
		// s counts headers and first is the index of each section's first item; with counts 1, 1,
		// 1 first goes 0, 1, 2.
		for (int s = 0, first = 0; s < tab.listAdapter.getNumHeaders(); first += tab.listAdapter.getCountForHeader(s++)) {
			View header = tab.listAdapter.getHeaderView(s, null, tab.stickyGrid);
			StringBuilder text = new StringBuilder(((TextView) header.findViewById(R.id.label)).getText() + ":");
			for (RemoteFile file : tab.listAdapter.getItems().subList(first, first + tab.listAdapter.getCountForHeader(s))) {
				text.append(' ').append(file.getName());
			}
			sections.add(text.toString());
		}
		return sections;
	}

	static String month(int daysAgo) {
		Calendar day = day(daysAgo, 0);
		// Calendar months start at 0, so 1 is added before the label is built.
		return day.get(Calendar.YEAR) + "年" + (day.get(Calendar.MONTH) + 1) + "月";
	}

	/** The names the grid lists, in its order. */
	public static List<String> names(StorageFragment tab) {
		List<String> names = new ArrayList<String>();
		for (RemoteFile file : tab.listAdapter.getItems()) {
			names.add(file.getName());
		}
		return names;
	}

	/** Confirms the dialog on top. */
	public static void confirm() {
		// Button_One is the confirming button of the app's dialogs here.
		ShadowDialog.getLatestDialog().findViewById(R.id.Button_One).performClick();
	}

	@Test
	public void myPicturesAndVideosShowUnderTheirDateHeadersWithThumbnails() throws Exception {
		put("midnight.png", 0, 0);
		put("lunch.jpg", 1, 12);
		put("autumn.mp4", 70, 9);

		StorageFragment tab = openFileTab(3);

		// Yesterday gets its own header only if it is in the current month; on the first of a
		// month it falls under the previous month's header.
		boolean yesterdayThisMonth = day(1, 0).get(Calendar.MONTH) == day(0, 0).get(Calendar.MONTH);
		assertEquals(Arrays.asList("今天: midnight.png", (yesterdayThisMonth ? "昨天" : month(1)) + ": lunch.jpg",
				month(70) + ": autumn.mp4"), sections(tab));
		ImageView thumbnail = (ImageView) tab.stickyGrid.findViewWithTag(RouterDevice.MOUNT + "/xcloud/midnight.png");
		// Thumbnails load asynchronously; a width of 64 shows the picture written by put was
		// decoded.
		phone.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 64);
	}

	@Test
	public void renameChangesTheFileInTheFolder() throws Exception {
		File photo = put("IMG_1.jpg", 0, 9);
		StorageFragment tab = openFileTab(1);

		// The long press selects the file; backButton and btn_rename then open the rename dialog,
		// filled in with the current name.
		longPress(tab, "IMG_1.jpg");
		tab.backButton.performClick();
		tab.getView().findViewById(R.id.btn_rename).performClick();
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.file_name);
		assertEquals("IMG_1.jpg", name.getText().toString());
		name.setText("holiday.jpg");
		confirm();

		// The grid shows the new name, and the file is renamed in place in the same folder.
		phone.await(() -> names(tab).equals(Arrays.asList("holiday.jpg")));
		assertFalse(photo.exists());
		assertTrue(new File(photo.getParentFile(), "holiday.jpg").isFile());
	}

	@Test
	public void deleteRemovesTheSelectedOnes() throws Exception {
		File a = put("a.jpg", 0, 9), b = put("b.mp4", 0, 8), c = put("c.png", 40, 8);
		StorageFragment tab = openFileTab(3);

		// a is selected by the long press and b by a tap, so c is the only file that must survive.
		longPress(tab, "a.jpg");
		tap(tab, cell(tab, "b.mp4"));
		tab.backButton.performClick();
		tab.getView().findViewById(R.id.btn_delete).performClick();
		confirm();

		// Waits for the list to shrink and for the progress dialog to close, after which the
		// upload button shows again.
		phone.await(() -> tab.listAdapter.getCount() == 1 && !tab.uploadDialog.isShowing());
		assertFalse(a.exists() || b.exists());
		assertTrue(c.exists());
		assertEquals(View.VISIBLE, tab.uploadButton.getVisibility());
	}

	@Test
	public void copyToPhoneWritesThemToThePicturesFolder() throws Exception {
		File a = put("a.jpg", 0, 9), b = put("b.mp4", 3, 8);
		StorageFragment tab = openFileTab(2);
		// no control of the bar covers a tab, in normal mode and in select mode
		assertClearOfTabs(tab, tab.uploadButton, tab.selectToggle,
				tab.getView().findViewById(R.id.view_mode_text), tab.getView().findViewById(R.id.view_mode_grid));
		// Idles after entering select mode so the bar is laid out again before its geometry is
		// checked.
		tab.selectToggle.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertClearOfTabs(tab, tab.cancelText, tab.addButton, tab.backButton, tab.selectAllText);
		// Select all and then addButton copy every file to the phone once confirmed.
		tab.selectAllText.performClick();
		tab.addButton.performClick();
		confirm();

		// Removing the listener keeps the transfer callbacks from outliving the test.
		phone.await(() -> tab.progressBar.getProgress() == 100 && !tab.dialogBuilder.isShowing());
		TransferTaskManager2.removeListener(tab.fileListener);
		File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
		// The copies in the external Pictures folder must be byte-for-byte equal to the router's
		// files.
		assertArrayEquals(Files.readAllBytes(a.toPath()), Files.readAllBytes(new File(pictures, "a.jpg").toPath()));
		assertArrayEquals(Files.readAllBytes(b.toPath()), Files.readAllBytes(new File(pictures, "b.mp4").toPath()));
	}

	private static void assertClearOfTabs(StorageFragment tab, View... controls) {
		for (int tabId : new int[] { R.id.tabs_list, R.id.tabs_grid }) {
			for (View control : controls) {
				// Rect.intersects is false for rectangles that only share an edge, so controls may
				// touch a tab but not overlap it.
				assertFalse(Rect.intersects(windowRect(tab.getView().findViewById(tabId)), windowRect(control)));
			}
		}
	}

	private static Rect windowRect(View view) {
		int[] at = new int[2];
		// Window coordinates, so the controls and tabs are compared in one space whatever their
		// parents are.
		view.getLocationInWindow(at);
		return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
	}

	@Test
	public void anEmptyStorageFolderShowsTheEmptyState() throws Exception {
		// An empty xcloud folder yields zero files, so openFileTab waits only for the count.
		new File(RouterDevice.get().getStorage(), "xcloud").mkdirs();
		StorageFragment tab = openFileTab(0);

		phone.await(() -> tab.emptyLayoutBottom.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, tab.stickyGrid.getVisibility());
	}

	@Test
	public void selectAllAfterTickingOneDayTicksEveryFileThenNone() throws Exception {
		put("a.jpg", 0, 9);
		put("b.jpg", 40, 9);
		put("c.jpg", 80, 9);
		StorageFragment tab = openFileTab(3);
		tab.selectToggle.performClick();
		// In select mode a tap on the first grid child ticks exactly one file.
		tab.stickyGrid.performItemClick(tab.stickyGrid.getChildAt(0), 0, 0);
		assertEquals(1, tab.listAdapter.getSelectedFiles().size());

		// With one file already ticked, select all ticks all three and changes its label; a second
		// click clears every selection.
		tab.selectAllText.performClick();
		assertEquals(3, tab.listAdapter.getSelectedFiles().size());
		assertEquals("取消全选", tab.selectAllText.getText().toString());
		tab.selectAllText.performClick();
		assertEquals(0, tab.listAdapter.getSelectedFiles().size());
	}
}
