/*
 * Pages a ViewPager through a list whose elements are the page views themselves. instantiateItem
 * adds the view at a position to the pager and returns that view as the page key, destroyItem
 * removes it, and isViewFromObject matches by identity. A new list given to setPages is handed to
 * ListSetter on the main thread through the handler. No state is saved or restored.
 */
package com.priviren.newwifijd.widget.adapter;

import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.priviren.xcloud.util.MainThreadUtils;

import java.util.List;

public final class PagerPageAdapter extends PagerAdapter {

    /**
     * Each element must be a View, since it is cast when added to or removed from the pager.
     */
    List pages;

    private Handler handler = new Handler();

    public PagerPageAdapter(List pages) {
        this.pages = pages;
    }

    public void setPages(List pages) {
        MainThreadUtils.runOnMainThread(handler, new ListSetter(this, pages));
    }

    @Override
    public void destroyItem(View view, int position, Object object) {
        ((ViewPager) view).removeView((View) pages.get(position));
    }

    @Override
    public void finishUpdate(View container) {
        // ignore
    }

    @Override
    public int getCount() {
        return this.pages == null ? 0 : this.pages.size();
    }

    @Override
    public Object instantiateItem(View view, int position) {
        // With no pages, nothing is added and null is returned as the key.
        if (this.pages == null || this.pages.isEmpty())
            return null;
        ((ViewPager) view).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        // ignore
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
        // ignore
    }

}
