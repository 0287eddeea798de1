/*
 * Bitmap-load callback for one gallery page of the preview activity, built with the page's key,
 * index and item and an optional completion listener. On a result it fills the page's progress bar
 * and shows its image view. It then either stores and displays the bitmap and hides the loading
 * layout, or reports failure. The completion listener runs either way.
 */
package com.priviren.newwifijd.widget.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.model.CachedBitmap;
import com.priviren.xcloud.util.BitmapCallback;
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class ImageLoadCallback implements BitmapCallback{

	final RemoteFilePreviewActivity activity;
	private final String key;
	private final int index;
	private final OnCompleteListener callback;
	private final CachedBitmap fileItem;
	
	ImageLoadCallback(RemoteFilePreviewActivity p0,String p1,int p2,OnCompleteListener l,CachedBitmap f){
		activity = p0;
		key = p1;
		index = p2;
		callback = l;
		fileItem = f;
	}
	
	@Override
	public final void onBitmapLoaded(Bitmap bitmap) {
		// Lookups use key plus index: "abc" and 2 give "abc2" and "abc2layout".
		ProgressBar progressBar = activity.findProgressBar(key + index);
		LinearLayout layout = activity.findLoadingLayout(key + index + "layout");
		if(progressBar != null)
			progressBar.setProgress(100);
		ImageViewTouchBase currentView = (ImageViewTouchBase) activity.gallery.findViewWithTag(key);
		if(currentView != null)
			currentView.setVisibility(View.VISIBLE);
		if(bitmap == null){
			// The failure toast appears only while the app manager reports a preview activity as
			// its current one.
			if(activity.appManager.getActivity() instanceof RemoteFilePreviewActivity){
				ToastUtil.showResource(R.string.msg_image_load_failed, Toast.LENGTH_SHORT);
			}
			if(callback != null){
				callback.onComplete();
			}
		}else{
			fileItem.setBitmap(bitmap);
			if(layout != null)
				layout.setVisibility(View.GONE);
			if(currentView != null)
				currentView.showBitmap(bitmap);
			if(callback != null){
				callback.onComplete();
			}
		}
	}
}
