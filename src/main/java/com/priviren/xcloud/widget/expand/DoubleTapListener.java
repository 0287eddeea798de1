/*
 * Handles double taps on the gallery's current image by switching between the reset scale of 1 and
 * zooming in at the tap point.
 */
package com.priviren.xcloud.widget.expand;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
	final MyGallery gallery;

	DoubleTapListener(MyGallery gallery) {
		this.gallery = gallery;
	}

	public boolean onDoubleTap(MotionEvent e) {
		ImageViewTouchBase current = gallery.getCurrentImageView();
		if (current != null) {
			float scale = current.getScale();
			// A scale above 2 or at the view's maximum resets the zoom, so a scale of 2.5 goes
			// back to 1.
			if (scale > 2F
					|| scale >= current.getMaxZoom()) {
				current.zoomTo(1f);
			} else {
				current.zoomInAt(e.getX(), e.getY());
			}
		}
		// The tap is consumed even when there is no current image.
		return true;
	}
}
