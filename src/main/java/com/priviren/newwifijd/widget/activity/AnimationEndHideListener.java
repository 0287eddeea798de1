/*
 * Animation callback for the preview activity that acts only when an animation ends; start and
 * repeat do nothing.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndHideListener implements Animation.AnimationListener{

	final RemoteFilePreviewActivity activity;
	
	AnimationEndHideListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onAnimationStart(Animation arg0) {}
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	@Override
	public final void onAnimationEnd(Animation arg0) {
		// GONE rather than INVISIBLE, so the bar also gives up its layout space.
		activity.controlBar.setVisibility(View.GONE);
	}
}
