/*
 * Animates zoom in steps posted to the view's handler, at 0.005 per millisecond for 200 ms,
 * reaching a total of 1.0.
 */
package com.priviren.xcloud.widget.expand;

final class ScrollAnimator implements Runnable {
	final ImageViewTouchBase view;
	private final float duration;
	private final long startTime;
	private final float speed;

	ScrollAnimator(ImageViewTouchBase view, long startTime) {
		this.view = view;
		this.duration = 200.0F;
		this.startTime = startTime;
		this.speed = 0.005F;
	}

	@Override
	public void run() {
		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so late frames never go past the end.
		float currentMs = Math.min(duration, now - startTime);

		// Apply only the part not yet applied by the previous step.
		float xCurrent = speed * currentMs;
		// Example: at 100 ms the total is 0.5; if lastAnimatedValue is 0.3, zoomTo receives 0.2.
		view.zoomTo(xCurrent - view.lastAnimatedValue);
		view.lastAnimatedValue = xCurrent;

		// It posts itself again until the capped time reaches 200 ms.
		if (currentMs < duration) {
			view.handler.post(this);
		}
	}
}
