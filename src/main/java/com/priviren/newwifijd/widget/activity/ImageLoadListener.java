package com.priviren.newwifijd.widget.activity;

import android.graphics.Bitmap;

import com.priviren.xcloud.util.ThumbnailCallback;

final class ImageLoadListener implements ThumbnailCallback{

	final RemoteFilePreviewActivity activity;
	
	ImageLoadListener(RemoteFilePreviewActivity p){
		activity = p;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// Loaded bitmaps are ignored once the activity is finishing.
		if(!activity.isFinishing()){
			activity.pendingLoad = true;
			activity.showBitmap(activity.loadedFile, activity.loadedPosition, bitmap,new ImageSetCallback(this));
		}
	}
	@Override
	public final void onFileSaved(String md5,final String filePath) {
		if(!activity.isFinishing()){
			// Only a save whose md5 matches the file on screen triggers the refresh. From then on the
			// gallery holds saved previews, so onDestroy releases its adapter.
			if(activity.loadedFile.getMd5().equals(md5)){
				activity.markAdapterReleased();
				activity.runOnUiThread(new ProgressCompleteRunnable(this,filePath));
			}
		}
	}
}
