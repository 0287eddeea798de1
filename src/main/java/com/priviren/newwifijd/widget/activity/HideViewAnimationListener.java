/*
 * Animation callback that, when its animation ends, makes the preview activity's bottom panel
 * INVISIBLE, which hides it but keeps its layout space; start and repeat do nothing.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.view.animation.Animation;

final class HideViewAnimationListener implements Animation.AnimationListener{

	final RemoteFilePreviewActivity activity;
	
	HideViewAnimationListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onAnimationStart(Animation arg0) {}
	@Override
	public final void onAnimationRepeat(Animation arg0) {}
	@Override
	public final void onAnimationEnd(Animation arg0) {
		activity.bottomPanel.setVisibility(View.INVISIBLE);
	}
}
