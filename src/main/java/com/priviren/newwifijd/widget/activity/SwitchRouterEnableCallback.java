/*
 * Callback run after loading is hidden for a loaded router list; it re-enables the action text
 * that SwitchRouterDisableCallback turned off.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class SwitchRouterEnableCallback implements OnCompleteListener {
	final SwitchRouterListUpdater parent;

	SwitchRouterEnableCallback(SwitchRouterListUpdater parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete() {
        parent.thread.activity.actionText.setEnabled(true);
    }
}
