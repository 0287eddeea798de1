/*
 * Posted task that asks the preview activity to hide its controls.
 */
package com.priviren.newwifijd.widget.activity;

final class RefreshRunnable implements Runnable{

	final RemoteFilePreviewActivity activity;
	
	RefreshRunnable(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void run() {
		activity.hideControls();
	}
}
