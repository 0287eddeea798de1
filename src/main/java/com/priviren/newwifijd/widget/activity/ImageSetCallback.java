package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class ImageSetCallback implements OnCompleteListener{

	final ImageLoadListener listener;
	
	ImageSetCallback(ImageLoadListener l){
		listener = l;
	}
	
	@Override
	public final void onComplete() {
		// Does nothing when gallery is null, and the loading state is left as it is.
		if(listener.activity.gallery != null) {
			listener.activity.hideLoadingState();
			listener.activity.gallery.setImageLoaded(true);
		}
	}
}
