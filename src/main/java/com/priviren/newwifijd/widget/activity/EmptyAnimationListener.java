/*
 * Animation listener whose three callbacks are all empty; it stores the preview activity but never
 * reads it, so attaching it changes nothing.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener{

	final RemoteFilePreviewActivity activity;
	
	EmptyAnimationListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onAnimationStart(Animation animation) {}
	@Override
	public final void onAnimationRepeat(Animation animation) {}
	@Override
	public final void onAnimationEnd(Animation animation) {}
}
