/*
 * Pager adapter whose pages are a given list of prebuilt Views. A page is added to the ViewPager
 * when it is instantiated and removed when it is destroyed, and the View itself serves as the page
 * key. Saving state returns nothing and restoring does nothing.
 */
package com.priviren.newwifijd.widget.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public final class PagerListAdapter extends PagerAdapter {

	private List views;

	public PagerListAdapter(List views) {
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// A null or empty list returns null instead of adding a page.
		if (views != null && !views.isEmpty()) {
			((ViewPager) container).addView((View) views.get(position));
			return views.get(position);
		} else {
			return null;
		}
	}

	@Override
	public boolean isViewFromObject(View container, Object object) {
		// This matches because instantiateItem returns the same View that it added.
		return container == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
