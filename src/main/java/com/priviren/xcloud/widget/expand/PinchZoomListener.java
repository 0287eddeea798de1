/*
 * Turns two-finger drags on the gallery into zoom changes on its current image, scaling from the
 * zoom it had when the touch began.
 */
package com.priviren.xcloud.widget.expand;

import android.view.MotionEvent;
import android.view.View;

final class PinchZoomListener implements View.OnTouchListener {

	/**
	 * Finger spread at the first two-pointer move; 0 means it is not yet recorded for this
	 * gesture.
	 */
	float startDistance;
	float startScale;
	final MyGallery gallery;

	PinchZoomListener(MyGallery gallery) {
		this.gallery = gallery;
	}


	public boolean onTouch(View v, MotionEvent event) {
		ImageViewTouchBase current = gallery.getCurrentImageView();
		if (current == null) {
			return false;
		}

		// Each new touch clears the baseline and stores the zoom to scale from.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			startDistance = 0;
			startScale = current.getScale();
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			if (event.getPointerCount() == 2) {

				float dx = event.getX(0) - event.getX(1);
				float dy = event.getY(0) - event.getY(1);

				float distance = (float) Math.sqrt(dx * dx + dy * dy);
				// The first two-finger move only records the distance, so the zoom never divides
				// by 0.
				if (startDistance == 0) {
					startDistance = distance;
				}else {
					// Example: a start spread of 100 px, a current spread of 150 px and a start
					// scale of 1.5 give 2.25; dx plus the second x equals the first pointer's x,
					// so zoom centres on pointer 0.
					current.zoomToPoint(distance / startDistance * startScale,
							dx + event.getX(1), dy + event.getY(1));
					return true;

				}

			}
		}
		// Returning false leaves other touch handling free to see the event.
		return false;
	}
}
