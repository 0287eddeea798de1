/*
 * Runs on the UI thread after a preview file is saved: relabels the loaded file with the saved
 * path, fills its progress bar to 100 and loads its preview again.
 */
package com.priviren.newwifijd.widget.activity;

import android.widget.ProgressBar;

final class ProgressCompleteRunnable implements Runnable{

	final ImageLoadListener listener;
	private final String path;
	
	ProgressCompleteRunnable(ImageLoadListener l,String p){
		listener = l;
		path = p;
	}

	@Override
	public final void run() {
		listener.activity.loadedFile.setLabel(path);
		// The bar is found by md5 plus position, as in the other preview steps.
		ProgressBar progressBar = listener.activity.findProgressBar(listener.activity.loadedFile.getMd5() + listener.activity.loadedPosition);
		if(progressBar != null)
			progressBar.setProgress(100);
		listener.activity.loadPreview(listener.activity.loadedFile, listener.activity.loadedPosition,new RefreshCallback(this));
	}
}
