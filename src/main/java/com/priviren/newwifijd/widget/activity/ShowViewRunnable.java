/*
 * UI-thread step that makes the preview activity's retry button visible.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class ShowViewRunnable implements Runnable{

	final RemoteFilePreviewActivity activity;
	
	ShowViewRunnable(RemoteFilePreviewActivity p){
		activity = p;
	}
	@Override
	public final void run() {
		activity.retryButton.setVisibility(View.VISIBLE);
	}
}
