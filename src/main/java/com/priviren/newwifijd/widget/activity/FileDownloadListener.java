/*
 * Download callback for the preview activity that moves each event onto the UI thread through a
 * small runnable. onRemove posts a progress refresh. onUpdate and onSelect both detach this
 * listener from TransferTaskManager2 and set pendingLoad, then post the step that opens the file
 * or the failure toast, in that order. onAdd does nothing.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.ItemActionCallback;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.services.impl.TransferTaskManager2;

final class FileDownloadListener implements ItemActionCallback{

	final RemoteFilePreviewActivity activity;
	
	FileDownloadListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onAdd(DownloadFile item) {}
	@Override
	public final void onRemove(DownloadFile item) {
		activity.runOnUiThread(new DownloadProgressUpdater(this,item));
	}
	@Override
	public final void onUpdate(DownloadFile item) {
		TransferTaskManager2.removeListener(this);
		activity.pendingLoad = true;
		activity.runOnUiThread(new DownloadCompleteUpdater(this,item));
	}
	@Override
	public final void onSelect(DownloadFile item) {
		TransferTaskManager2.removeListener(this);
		activity.pendingLoad = true;
		activity.runOnUiThread(new DownloadFailedToast(this));
	}
	
}
