/*
 * Turns a preview download's events into progress calls on the preview activity for the file
 * currently loaded. Success, progress and failure act only when the event's md5 equals
 * loadedFile's md5, so events for other files are dropped. pendingLoad is cleared on start,
 * success and finish, and set on failure. Success reports progress 0 and failure reports 100.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.util.PreviewCallback;

final class DownloadStateListener implements PreviewCallback{

	final RemoteFilePreviewActivity activity;
	
	DownloadStateListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onStart() { 
		activity.pendingLoad = false;
	}
	@Override
	public final void onSuccess(final String md5) {
		if(!activity.isFinishing()) {
			activity.pendingLoad = false;
			if(activity.loadedFile != null && activity.loadedFile.getMd5().equals(md5))
				activity.notifyProgress(activity.loadedFile, activity.loadedPosition, 0);
		}
	}
	@Override
	public final void onProgress(final String md5, long total, long current) {
		if(!activity.isFinishing()) {
			if(activity.loadedFile != null && activity.loadedFile.getMd5().equals(md5)) {
				// Example: current 512 of total 1024 gives 0.5, so progress 50; the cap at 100
				// covers current above total.
				float percent = (float) current / total;
				int progress = (int) (100 * percent);
				if(progress > 100)
					progress = 100;
				activity.notifyProgress(activity.loadedFile, activity.loadedPosition, progress);
			}
		}
	}
	@Override
	public final void onFinish() {
		activity.pendingLoad = false;
	}
	@Override
	public final void onFailure(final String md5) {
		if(!activity.isFinishing()) {
			activity.pendingLoad = true;
			if(activity.loadedFile != null && activity.loadedFile.getMd5().equals(md5))
				activity.notifyProgress(activity.loadedFile, activity.loadedPosition, 100);
		}
	}
}
