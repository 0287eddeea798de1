/*
 * Keeps the tab bar in step with pager swipes. Page 0 switches to the list tab. Page 1 switches to
 * the grid tab, clears the series grid, reloads it through refreshView and leaves select mode.
 */
package com.priviren.newwifijd.widget.home;

import android.support.v4.view.ViewPager;

/* Listener for viewPager changed */

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final StorageFragment owner;

	TabPageChangeListener(StorageFragment paramBrowseFragment) {
		owner = paramBrowseFragment;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Passing true also checks the matching radio button, so a swipe updates the tab bar the
		// same way a tap does.
		switch (position) {
		case 0: /* list page */
			owner.switchTab(0, true);
			break;

		case 1: /* grid page */
			owner.switchTab(1, true);
			owner.gridAdapter.clearItems();
			owner.refreshView();
			owner.cancelSelection();
			break;
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}
}
