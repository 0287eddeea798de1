/*
 * UI-thread step for a null or empty router list. It hides the loading view, re-enabling the
 * action text when that finishes, and makes the list invisible.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class SwitchRouterEmptyUpdater implements Runnable {
	final SwitchRouterLoadThread parent;

	SwitchRouterEmptyUpdater(SwitchRouterLoadThread parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
        // Without a loading view hideLoading is skipped, so the action text is not re-enabled on
        // this path.
        if (parent.activity.loadingView != null)
        	parent.activity.hideLoading(new SwitchRouterEnableAfterEmpty(this));
        
        parent.activity.listView.setVisibility(View.INVISIBLE);
    }
}
