/*
 * Completion callback that SwitchRouterStartupTask passes to showLoading; it disables the
 * activity's action text while routers load.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class SwitchRouterDisableCallback implements OnCompleteListener {
	final SwitchRouterStartupTask parent;

	SwitchRouterDisableCallback(SwitchRouterStartupTask parent) {
		this.parent = parent;
	}

	@Override
	public final void onComplete() {
		parent.activity.actionText.setEnabled(false);
    }
}
