/*
 * Callback run after loading is hidden for an empty router list; it re-enables the action text,
 * reaching the activity through the parent chain.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class SwitchRouterEnableAfterEmpty implements OnCompleteListener {
	final SwitchRouterEmptyUpdater parent;

	SwitchRouterEnableAfterEmpty(SwitchRouterEmptyUpdater parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete() {
        parent.parent.activity.actionText.setEnabled(true);
    }
}
