/*
 * Applies a decoded bitmap to one gallery page of the preview activity on the UI thread. It finds
 * the page's progress bar, loading layout and image view and makes the view visible. It then
 * either shows a failure toast, or stores the bitmap on the item, hides the loading layout and
 * shows the image. The completion callback runs in both cases.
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
import com.priviren.xcloud.widget.expand.ImageViewTouchBase;
import com.priviren.xcloud.widget.expand.ToastUtil;

final class ImageDisplayRunnable implements Runnable{

	final RemoteFilePreviewActivity activity;
	
	private final CachedBitmap item;
	private final int position;
	private final Bitmap bitmap;
	private final OnCompleteListener callback;
	
	ImageDisplayRunnable(RemoteFilePreviewActivity p0,CachedBitmap p1,int p2,Bitmap p3,OnCompleteListener p4){
		activity = p0;
		item = p1;
		position = p2;
		bitmap = p3;
		callback = p4;
	}
	
	@Override
	public final void run() {
		String key;
        // The key is the md5 once the item is ready, else its label; the same key finds the image
        // view by tag.
        if (item.isReady()){
        	key = item.getMd5();
        }else{
        	key = item.getLabel();
        }
        
        // Tags append the position: key "abc" at position 3 gives "abc3" and "abc3layout".
        ProgressBar progressBar = activity.findProgressBar(key + position);
		LinearLayout layout = activity.findLoadingLayout(key + position + "layout");
        
        if(bitmap != null && progressBar != null){
        	progressBar.setProgress(100);
        }
        ImageViewTouchBase currentView = (ImageViewTouchBase) activity.gallery.findViewWithTag(key);

        if(currentView != null)
        	currentView.setVisibility(View.VISIBLE);
        if(bitmap == null){
        	ToastUtil.showResource(R.string.msg_image_load_failed, Toast.LENGTH_SHORT);
        	if(callback != null){
        		callback.onComplete();
        	}
        }else{
        	item.setBitmap(bitmap);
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
