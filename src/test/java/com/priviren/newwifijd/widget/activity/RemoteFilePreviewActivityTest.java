/*
 * Tests the remote picture preview against a router with a card. It reuses a StorageFragmentTest
 * instance for the setup, the storage tab and the main-looper pump. Tapping a picture in the
 * storage grid starts the preview for a result, and the test builds the preview from that intent.
 * It then pages through pictures with a synthetic swipe and renames one. Finally it hands the
 * preview's result back to the main activity, so the grid shows the new name and its thumbnail.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.home.StorageFragment;
import com.priviren.newwifijd.widget.home.StorageFragmentTest;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.MyGallery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.priviren.newwifijd.widget.home.StorageFragmentTest.cell;
import static com.priviren.newwifijd.widget.home.StorageFragmentTest.confirm;
import static com.priviren.newwifijd.widget.home.StorageFragmentTest.names;
import static com.priviren.newwifijd.widget.home.StorageFragmentTest.put;
import static com.priviren.newwifijd.widget.home.StorageFragmentTest.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteFilePreviewActivityTest {
	private final StorageFragmentTest storage = new StorageFragmentTest();

	@Before
	public void routerWithACard() throws Exception {
		// The TemporaryFolder is created by hand, because it is not a rule of this class.
		storage.folder.create();
		storage.routerWithACard();
	}

	@After
	public void stopServices() {
		storage.stopServices();
		// Deletes the temporary folder after the services are stopped.
		storage.folder.delete();
	}

	/** A finger drawn quickly from right to left across the gallery. */
	private static void swipeLeft(MyGallery gallery) {
		// the gallery's snap animation would take no time under the paused clock
		gallery.setAnimationDuration(0);
		long down = SystemClock.uptimeMillis();
		// Starts 20 px inside the right edge, halfway down.
		float x = gallery.getWidth() - 20, y = gallery.getHeight() / 2f;
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Five moves of 50 px, each after 10 ms of clock time. The up event lands at x - 250,
		// where the last move ended.
		for (int i = 1; i <= 5; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x - 50 * i, y, 0));
		}
		gallery.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x - 250, y, 0));
	}

	/** Whether the gallery shows the picture of that name. */
	private static boolean showing(Activity preview, String title) {
		ImageViewTouchBase picture = ((MyGallery) preview.findViewById(R.id.Gallery)).getCurrentImageView();
		// The title is compared without the extension, as the test expects "a" for a.png.
		return picture != null && picture.isShown() && picture.getDrawable() != null
				&& title.equals(((TextView) preview.findViewById(R.id.txt_title)).getText().toString());
	}

	@Test
	public void previewPagesThroughMyPicturesAndRenamesOneForTheGrid() throws Exception {
		put("a.png", 0, 9);
		File b = put("b.jpg", 1, 9);
		put("c.mp4", 2, 9);
		StorageFragment tab = storage.openFileTab(3);

		tap(tab, cell(tab, "a.png"));
		ShadowActivity main = shadowOf(tab.getActivity());
		// The storage tab started the preview for a result. That intent builds the preview and
		// later receives its result.
		Intent opened = main.getNextStartedActivityForResult().intent;
		RemoteFilePreviewActivity preview = Robolectric.buildActivity(RemoteFilePreviewActivity.class, opened).setup().get();
		storage.phone.await(() -> showing(preview, "a"));
		swipeLeft((MyGallery) preview.findViewById(R.id.Gallery));
		storage.phone.await(() -> showing(preview, "b"));

		preview.findViewById(R.id.btnRename).performClick();
		EditText name = (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.nameEdit);
		// The rename dialog offers the name without its extension; .jpg is kept, which gives
		// beach.jpg.
		assertEquals("b", name.getText().toString());
		name.setText("beach");
		confirm();
		storage.phone.await(preview::isFinishing);
		assertFalse(b.exists());

		// Feeds the preview's result code and intent back to the main activity, as Android does
		// when a screen started for a result closes.
		main.receiveResult(opened, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
		storage.phone.await(() -> names(tab).equals(Arrays.asList("a.png", "beach.jpg", "c.mp4")));
		ImageView thumbnail = (ImageView) cell(tab, "beach.jpg").findViewById(R.id.thumbnail);
		storage.phone.await(() -> thumbnail.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth() == 64);
	}
}
