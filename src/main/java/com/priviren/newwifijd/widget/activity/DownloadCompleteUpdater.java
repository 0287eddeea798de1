/*
 * UI-thread step for a finished download: fills the preview's progress bar to 100, then opens the
 * downloaded file from its local path if the activity is not finishing.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.model.DownloadFile;

final class DownloadCompleteUpdater implements Runnable{

	final FileDownloadListener listener;
	private final DownloadFile item;
	
	DownloadCompleteUpdater(FileDownloadListener l,DownloadFile d){
		listener = l;
		item = d;
	}
	
	@Override
	public final void run() {
		if(listener.activity.progressBar != null) {
			listener.activity.progressBar.setProgress(100);
		}
		if(listener.activity != null && !listener.activity.isFinishing()) {
			listener.activity.openDownloadedFile(item.getLocalPath());
		}
	}
}
