/*
 * Attached to the list view's show animation in toggleListOverlay. The overlay is already visible
 * before the animation starts, so every callback is empty.
 */
package com.priviren.newwifijd.widget.home;

import android.view.animation.Animation;

final class ShowMenuAnimationListener implements Animation.AnimationListener {
	final StorageFragment owner;

	ShowMenuAnimationListener(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
