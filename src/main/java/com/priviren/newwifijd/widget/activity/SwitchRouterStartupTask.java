/*
 * Resets SwitchRouterActivity for a fresh router load. Any current loading view is hidden and the
 * list is hidden. Loading is then shown with the loading string, the action text is disabled, and
 * the adapter is emptied.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

import com.priviren.newwifijd.R;

final class SwitchRouterStartupTask implements Runnable {
	final SwitchRouterActivity activity;

	SwitchRouterStartupTask(SwitchRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        // hideLoading gets no callback here, so hiding an earlier load does not re-enable the
        // action text.
        if (activity.loadingView != null)
        	activity.hideLoading(null);
        
        activity.listView.setVisibility(View.INVISIBLE);
        activity.showLoading(activity.getString(R.string.info_router_loading),
        		new SwitchRouterDisableCallback(this));
        activity.adapter.clearItems();
    }
}
