package com.priviren.newwifijd.widget.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.priviren.newwifijd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

	@Test
	public void firstRunStartsOnTheWelcomeScreenWithItsIntro() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());

		Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog intro = ShadowDialog.getLatestDialog();
		assertTrue(intro.isShowing());
		ViewPager pages = (ViewPager) intro.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
	}
}
