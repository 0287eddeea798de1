package com.priviren.newwifijd.widget.activity;

import android.view.View;

import java.util.List;

final class SwitchRouterListUpdater implements Runnable {
	final SwitchRouterLoadThread thread;
    private final List routers;

	SwitchRouterListUpdater(SwitchRouterLoadThread thread, List routers) {
		this.thread = thread;
		this.routers = routers;
	}

	@Override
	public final void run() {
		// Marks each router's connection state before showing the list; the list becomes visible
		// even when no loading view exists.
		thread.activity.service.updateConnectionStatus(this.routers);
		thread.activity.adapter.setItems(routers);
        if (thread.activity.loadingView != null)
        	thread.activity.hideLoading(new SwitchRouterEnableCallback(this));
        
        thread.activity.listView.setVisibility(View.VISIBLE);
    }
}
