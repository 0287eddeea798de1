package com.priviren.newwifijd.listener;

/**
 * Called when the speed meter's speed-up animation has finished, so the caller can restart what
 * it paused for it.
 */
public interface OnFinishCallback {
	public void onRestart();
}
