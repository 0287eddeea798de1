/*
 * Timer task that clears the main activity's back-press counter, then cancels itself so the timer
 * does not run it again.
 */
package com.priviren.newwifijd.widget.activity;

import java.util.TimerTask;

/**
 * 描述:消除back阻断时间
 */
final class DismissTimerTask extends TimerTask{
	
	final MainActivity activity;
	
	DismissTimerTask(MainActivity p0){
		activity = p0;
	}

	@Override
	public final void run() {
		MainActivity.resetBackPressCount(activity);
		cancel();
	}
}
