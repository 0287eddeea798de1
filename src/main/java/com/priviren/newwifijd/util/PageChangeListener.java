/*
 * Watches the three-page guide built by setupPager and calls onLastPage when the user drags on the
 * last page (index 2) without moving it. The owner's fields hold the shared scroll state.
 */
package com.priviren.newwifijd.util;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomeDialog owner;
    private final PageEndCallback pageEndCallback;

    PageChangeListener(WelcomeDialog owner, PageEndCallback pageEndCallback) {
        this.owner = owner;
        this.pageEndCallback = pageEndCallback;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // State 1 is dragging and 0 is idle. A drag that starts at rest on page 2 arms
        // pendingExit; any other report disarms it, except an idle report still at rest on page 2,
        // which leaves it unchanged. Only an idle report that finds it armed fires the callback.
        if (owner.selectedPage == 2 && state == 1 && owner.scrollPosition == 2 && owner.pageOffset == 0.0D && owner.pageOffsetPixels == 0) {
            owner.pendingExit = true;
        } else if (owner.selectedPage != 2 || state != 0 || owner.scrollPosition != 2 || owner.pageOffset != 0.0D || owner.pageOffsetPixels != 0) {
            owner.pendingExit = false;
        }

        if (state == 0 && owner.pendingExit) {
            pageEndCallback.onLastPage();
        }

    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stored so the state callback can tell whether the pager is exactly at rest.
        owner.scrollPosition = position;
        owner.pageOffset = positionOffset;
        owner.pageOffsetPixels = positionOffsetPixels;
    }

    @Override
    public final void onPageSelected(int position) {
        owner.selectedPage = position;
    }
}
