/*
 * Supplies the dialog's prebuilt page views to the ViewPager and uses each view itself as the page
 * key, so isViewFromObject is an identity check. The list is the dialog's own pageViews object,
 * passed by reference.
 */
package com.priviren.newwifijd.util;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

final class GuidePagerAdapter extends PagerAdapter {
    final WelcomeDialog owner;
    private List pageViews;

    public GuidePagerAdapter(WelcomeDialog owner, List pageViews) {
        this.owner = owner;
        this.pageViews = pageViews;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        // With only one page, the view stays attached to the container.
        if (pageViews.size() > 1) {
            ((ViewPager) container).removeView((View) pageViews.get(position));
        }
    }

    @Override
    public final int getCount() {
        // A null list yields an empty pager.
        return pageViews != null ? pageViews.size() : 0;
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pageViews.get(position), 0);
        return pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
