/*
 * Closes SwitchRouterActivity's dialog when it exists and is showing, and otherwise does nothing.
 */
package com.priviren.newwifijd.widget.activity;

final class SwitchRouterDismissTask implements Runnable {
	final SwitchRouterActivity activity;

	SwitchRouterDismissTask(SwitchRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        if (activity.dialog != null && activity.dialog.isShowing())
        	activity.dialog.dismiss();
    }
}
