/*
 * Called when toggleMenuPanel's hide animation ends. Only then is the menu panel set INVISIBLE,
 * because the closing branch leaves it VISIBLE so it can animate out; start and repeat need no
 * work.
 */
package com.priviren.newwifijd.widget.home;

import android.view.View;
import android.view.animation.Animation;

final class HidePanelAnimationListener implements Animation.AnimationListener {
	final StorageFragment owner;

	HidePanelAnimationListener(StorageFragment browseFragment) {
		owner = browseFragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.menuPanel.setVisibility(View.INVISIBLE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
