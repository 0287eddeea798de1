/*
 * Tracks the guide ViewPager. onPageScrolled and onPageSelected copy position data into the
 * activity, and onPageScrollStateChanged reads it to set the scrolling flag and, on settling at
 * the last page, run the guide animation.
 */
package com.priviren.newwifijd.widget.activity;

import android.support.v4.view.ViewPager;

// 引导页翻页监听
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;
    GuidePageChangeListener(GuideActivity act) {
        activity = act;
    }

    public void onPageScrollStateChanged(int state) {
        // State 1 is dragging. The flag is set only when a drag starts on page 2 with zero offset;
        // any other non-idle state clears it, while idle leaves it as it was.
        if ((activity.currentPage == 2) && (state == 1) && (activity.pageIndex == 2)
                && (activity.scrollOffset == 0.0D) && (activity.lastPage == 0)) {
            activity.scrolling = true;
        } else if (state != 0) {
            activity.scrolling = false;
        }
        System.out.println("onPageScrollStateChanged--arg0:" + state + "  moveState:"
                + activity.currentPage + "  PageScroll_a0:" + activity.pageIndex + "  PageScroll_a1:"
                + activity.scrollOffset + "  PageScroll_a2:" + activity.lastPage + "  turn" + activity.scrolling);
        if ((state == 0) && (activity.scrolling))
            System.out.println("turn");
        // Settling idle on the last page (index 2) with an animation pending cancels the pending
        // animation, then shows the animated page with the start button.
        if ((activity.currentPage == 2) && (state == 0) && (activity.animationPending)) {
            activity.cancelPendingAnimation();
            activity.showGuidePages();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // lastPage receives the pixel offset, not a page index; the drag check compares it with 0.
        activity.pageIndex = position;
        activity.scrollOffset = positionOffset;
        activity.lastPage = positionOffsetPixels;
    }

    public void onPageSelected(int position) {
        activity.currentPage = position;
    }
}
