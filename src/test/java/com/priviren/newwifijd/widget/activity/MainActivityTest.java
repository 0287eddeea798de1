/*
 * Tests MainActivity's bottom tabs and its back key, each opening the screen through
 * RouterFragmentTest.openMain with a show mode. Each tab has a stack of StackFragments under its
 * own tag. shown() checks that only the requested tab's top fragment is added and visible. pick()
 * checks a tab's radio button and idles the main looper before the check.
 */
package com.priviren.newwifijd.widget.activity;

import android.os.Looper;
import android.widget.RadioButton;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.widget.home.HomeFragment;
import com.priviren.newwifijd.widget.home.RouterFragment;
import com.priviren.newwifijd.widget.home.RouterFragmentTest;
import com.priviren.newwifijd.widget.home.StackFragment;
import com.priviren.newwifijd.widget.home.StorageFragment;
import com.priviren.newwifijd.widget.home.VideoFragment;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.model.UserSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Set by each test. close() tears it down after the test unless the activity has already been
	 * destroyed.
	 */
	private ActivityController<MainActivity> controller;

	@After
	public void close() {
		if (!controller.get().isDestroyed()) {
			controller.pause().stop().destroy();
		}
	}

	/** The fragment on top of a tab's stack, checking that it alone is shown. */
	private StackFragment shown(String tag) {
		StackFragment fragment = StackFragment.peek(tag);
		for (String other : new String[] {main().homeTag, main().fileTag, main().videoTag, main().selfTag}) {
			StackFragment f = StackFragment.peek(other);
			// For the requested tag, the top fragment must be added and not hidden. For every
			// other tag, it must be missing, not added, or hidden.
			assertEquals(other.equals(tag), f != null && f.isAdded() && !f.isHidden());
		}
		return fragment;
	}

	private MainActivity main() {
		return controller.get();
	}

	private void pick(int tab) {
		((RadioButton) main().findViewById(tab)).setChecked(true);
		// Runs the work the tab switch queued on the main looper, so the fragments are in place
		// before shown() checks them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theFourTabsEachShowTheirOwnFragment() throws Exception {
		controller = RouterFragmentTest.openMain("showSelf");
		assertTrue(shown(main().selfTag) instanceof HomeFragment);

		pick(R.id.radio_button_home);
		RouterFragment router = (RouterFragment) shown(main().homeTag);
		pick(R.id.radio_button_file);
		assertTrue(shown(main().fileTag) instanceof StorageFragment);
		pick(R.id.radio_button_video);
		assertTrue(shown(main().videoTag) instanceof VideoFragment);
		pick(R.id.radio_button_home);
		// Returning to the home tab shows the same RouterFragment instance as before, not a new
		// one.
		assertEquals(router, shown(main().homeTag));
	}

	@Test
	public void backTwiceExits() throws Exception {
		controller = RouterFragmentTest.openMain("showHome");
		UserSettings settings = new UserSettings();
		// the setting that keeps the background service running on exit (the other way ends the process)
		settings.setWifiAutoSync(true);
		UserSettings before = AppSession.getInstance().getDeviceSetting();
		AppSession.getInstance().setSetting(settings);
		// The previous settings are restored in finally, even when an assertion fails, so later
		// tests do not inherit them.
		try {
			main().onBackPressed();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(main().getString(R.string.click_to_exit_hint), RouterFragmentTest.toast());
			// The first back press only shows the hint. The second one, with no looper idle in
			// between, finishes the activity.
			assertFalse(main().isFinishing());
			main().onBackPressed();
			assertTrue(main().isFinishing());
		} finally {
			settings.setWifiAutoSync(false);
			AppSession.getInstance().setSetting(before);
		}
	}
}
