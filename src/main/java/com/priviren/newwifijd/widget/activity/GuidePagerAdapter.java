/*
 * Serves a fixed list of guide page views to a ViewPager. Each page's view is its own key, so
 * isViewFromObject is a plain identity check.
 */
package com.priviren.newwifijd.widget.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

// 引导页适配器
final class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;
    private List<View> pages;

    public GuidePagerAdapter(GuideActivity act, List<View> pages) {
        activity = act;
        this.pages = pages;
    }

    public void destroyItem(View view, int position, Object object) {
        // With a single page the view is never removed, so it stays in the pager.
        if(pages.size()>1){
            ((ViewPager) view).removeView(pages.get(position));
        }
    }

    public int getCount() {
        if (this.pages != null)
            return this.pages.size();
        // A null list gives an empty pager.
        return 0;
    }

    public Object instantiateItem(View view, int position) {
        ((ViewPager) view).addView((View) this.pages.get(position), 0);
        return this.pages.get(position);
    }

    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }
}
