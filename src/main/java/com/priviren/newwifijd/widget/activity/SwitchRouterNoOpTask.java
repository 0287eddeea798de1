/*
 * Runnable whose run does nothing.
 */
package com.priviren.newwifijd.widget.activity;

final class SwitchRouterNoOpTask implements Runnable {
	final SwitchRouterActivity activity;

	SwitchRouterNoOpTask(SwitchRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
    }
}
