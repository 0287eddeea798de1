/*
 * Called when toggleListOverlay's hide animation on the list view ends. The overlay is set
 * INVISIBLE only here, because the hide branch leaves it visible while the animation runs.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener {
	final StorageFragment owner;

	HideViewAnimationListener(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.listOverlay.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
