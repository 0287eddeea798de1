/*
 * Hides the activity's loading view, stops its animation and then runs the optional callback.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.OnCompleteListener;

final class SwitchRouterHideProgress implements Runnable {
	final SwitchRouterActivity activity;
    private final OnCompleteListener callback;

	SwitchRouterHideProgress(SwitchRouterActivity activity, OnCompleteListener callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void run() {
        // When loadingView is null nothing happens, and the callback is not run either.
        if (activity.loadingView != null) {
        	activity.loadingView.setVisibility(View.GONE);
        	// reset and then cancel return the animation to its start and stop it, and
        	// clearAnimation detaches it from the icon.
        	activity.loadAnimation.reset();
        	activity.loadAnimation.cancel();
            if (activity.iconView != null)
            	activity.iconView.clearAnimation();
            
            if (callback != null)
                callback.onComplete();
        }
    }
}
