package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class ImageSetCallback implements OnCompleteListener{

	final ImageLoadListener listener;
	
	ImageSetCallback(ImageLoadListener l){
		listener = l;
	}
	
	@Override
	public final void onComplete() {
		// Does nothing when gallery is null. Otherwise the finished request is forgotten, so a later
		// selection of the same item loads again, and the gallery scrolls again.
		if(listener.activity.gallery != null) {
			listener.activity.resetLoadedFile();
			listener.activity.gallery.setScrollEnabled(true);
		}
	}
}
