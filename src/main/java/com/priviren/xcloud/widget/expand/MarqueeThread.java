package com.priviren.xcloud.widget.expand;

/** Moves the offset of a CircleMarqueeView step by step and redraws it while it is running. */
final class MarqueeThread extends Thread {

	/**
	 * Instantiates a new marquee thread.
	 * 
	 * @param marqueeViewMaster
	 *            the marquee view master
	 */
	MarqueeThread(CircleMarqueeView marqueeViewMaster) {
		this.view = marqueeViewMaster;
	}

	/** The view. */
	final CircleMarqueeView view;

	@Override
	public final void run() {
		// Each step advances scrollMode pixels and sleeps scrollDuration ms until running is
		// cleared. Interrupts are ignored.
		while (view.running) {
			view.offsetX += view.scrollMode;
			if (view.offsetX >= view.bitmap.getWidth()) {
				view.offsetX = 0;
				view.wrap = false;
			}
			// wrap becomes true once the remaining bitmap is narrower than the view. Passing the
			// bitmap width restarts at 0 with wrap cleared.
			if (view.offsetX >= (view.bitmap.getWidth() - view.getWidth())) {
				view.wrap = true;
			}
			view.postInvalidate();
			try {
				Thread.sleep(view.scrollDuration);
			} catch (InterruptedException e) {
			}
		}
	}
}
