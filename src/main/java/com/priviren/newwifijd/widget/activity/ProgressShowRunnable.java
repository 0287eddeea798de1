/*
 * UI-thread step that shows one page's loading layout and sets its progress bar to the given
 * value; either view is skipped when it is not found.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.priviren.xcloud.model.CachedBitmap;

final class ProgressShowRunnable implements Runnable{

	final RemoteFilePreviewActivity activity;
	private final CachedBitmap item;
	private final int index;
	private final int progress;
	
	ProgressShowRunnable(RemoteFilePreviewActivity p0,CachedBitmap p1,int p2,int p3){
		activity = p0;
		item = p1;
		index = p2;
		progress = p3;
	}
	@Override
	public final void run() {
		// Tags are md5 plus index: md5 "abc" at index 4 gives "abc4" and "abc4layout".
		ProgressBar progressBar = activity.findProgressBar(item.getMd5() + index);
		LinearLayout layout = activity.findLoadingLayout(item.getMd5() + index + "layout");
		if(layout != null)
			layout.setVisibility(View.VISIBLE);
		if(progressBar != null)
			progressBar.setProgress(progress);
	}
}
