/*
 * Shows the loading view with the given title, restarts the icon animation and then runs the
 * optional callback.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.xcloud.callback.OnCompleteListener;

final class SwitchRouterShowProgress implements Runnable {
	final SwitchRouterActivity activity;
    private final String title;
    private final OnCompleteListener callback;

	SwitchRouterShowProgress(SwitchRouterActivity activity, String title, OnCompleteListener callback) {
		this.activity = activity;
		this.title = title;
		this.callback = callback;
	}

	@Override
	public final void run() {
        // A null loadingView skips every step, the callback included.
        if (activity.loadingView != null) {
        	activity.titleView.setText(title);
            activity.loadingView.setVisibility(View.VISIBLE);
            if (activity.iconView != null) {
            	// Clearing first makes startAnimation begin from the start even if the icon was
            	// already animating.
            	activity.iconView.clearAnimation();
            	activity.iconView.startAnimation(activity.loadAnimation);
            }
            
            if (callback != null)
                callback.onComplete();
        }
    }
}
