/*
 * Extends ViewPager with a swipeEnabled flag. While it is false, touch events are refused and
 * scrollTo calls are ignored, so the page does not move.
 */
package com.priviren.xcloud.widget.expand;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class XViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public XViewPager(Context context) {
		super(context);
	}

	public XViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public void scrollTo(int x, int y) {
		if (swipeEnabled) {
			super.scrollTo(x, y);
		}
	}
}
