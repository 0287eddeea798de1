/*
 * Attached to the menu panel's show animation in toggleMenuPanel. The panel is made visible and
 * focusable before the animation starts, so all three callbacks are empty.
 */
package com.priviren.newwifijd.widget.home;

import android.view.animation.Animation;

final class ShowPanelAnimationListener implements Animation.AnimationListener {
	final StorageFragment owner;

	ShowPanelAnimationListener(StorageFragment browseFragment) {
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
