/*
 * UI-thread step that copies a download item's current progress into the preview activity's
 * progress bar, and skips the update when the bar is null.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.model.DownloadFile;

final class DownloadProgressUpdater implements Runnable{

	final FileDownloadListener listener;
	private final DownloadFile item;
	
	DownloadProgressUpdater(FileDownloadListener l,DownloadFile d){
		listener = l;
		item = d;
	}
	
	@Override
	public final void run() {
		if(listener.activity.progressBar != null) {
			final int progress = item.getProgress();
			listener.activity.progressBar.setProgress(progress);
		}
	}
}
