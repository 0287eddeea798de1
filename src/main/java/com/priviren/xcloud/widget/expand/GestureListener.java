/*
 * Turns gesture-detector callbacks into ImageTouchView calls. A double tap calls resetZoom when
 * the scale is above 2 and otherwise passes the tap coordinates to centerOnPoint. A scroll pans
 * the view by the negated distances.
 */
package com.priviren.xcloud.widget.expand;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** Handles double taps and scrolls on an ImageTouchView. */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	/**
	 * Instantiates a new gesture listener.
	 */
	GestureListener(ImageTouchView pictureViewMaster) {
		this.view = pictureViewMaster;
	}

	/** The view. */
	final ImageTouchView view;

	@Override
	public final boolean onDoubleTap(MotionEvent e) {

		if (view.getScale() > 2.0f)
			view.resetZoom();
		else
			view.centerOnPoint(e.getX(), e.getY());

		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distX, float distY) {
		// The scroll distances are the old position minus the new one, so negating them moves the
		// content with the finger.
		view.translateBy(-distX, -distY);
		return true;
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
}
