/*
 * Runnable that calls notifyDataSetChanged on its ImageGridAdapter when run.
 */
package com.priviren.newwifijd.widget.adapter;

final class NotifyRunnable implements Runnable {

	NotifyRunnable(ImageGridAdapter a1) {
		owner = a1;
	}

	@Override
	public final void run() {
		owner.notifyDataSetChanged();
	}

	final ImageGridAdapter owner;
}
