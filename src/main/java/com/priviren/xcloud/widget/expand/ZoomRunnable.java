package com.priviren.xcloud.widget.expand;

/** The Class ZoomRunnable. */
final class ZoomRunnable implements Runnable {

	/**
	 * Instantiates a new zoom runnable.
	 * 
	 * @param pictureViewMaster
	 *            the picture view master
	 * @param timestamp
	 *            the timestamp
	 * @param zoom
	 *            the zoom
	 */
	ZoomRunnable(ImageViewTouchBase pictureViewMaster, long timestamp, float zoom) {
		this.view = pictureViewMaster;
		this.duration = 200.0f;
		this.startTime = timestamp;
		this.zoomRate = zoom;
	}

	/** The view. */
	final ImageViewTouchBase view;

	/** The duration. */
	private final float duration;

	/** The start time. */
	private final long startTime;

	/** The zoom rate. */
	private final float zoomRate;

	@Override
	public final void run() {
		long currentTime = System.currentTimeMillis();
		// Elapsed time is capped at 200 ms. Each frame translates by the target t * zoomRate minus
		// the last value stored in initialScale, so steps add up to the final target. It reposts
		// itself until 200 ms have passed: zoomRate 0.5 ends at 100.
		float t = Math.min(duration, currentTime - startTime);
		view.translateBy(0, t * zoomRate - view.initialScale);
		view.initialScale = t * zoomRate;
		if (t < duration) {
			view.handler.post(this);
		}
	}
}
