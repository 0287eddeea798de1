package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.callback.OnCompleteListener;

final class RefreshCallback implements OnCompleteListener{

	final ProgressCompleteRunnable task;
	
	RefreshCallback(ProgressCompleteRunnable p){
		task = p;
	}
	
	@Override
	public final void onComplete() {
		// The image is loaded: the gallery scrolls again, but only when gallery is not null.
		if(task.listener.activity.gallery != null) {
			task.listener.activity.gallery.setScrollEnabled(true);
		}
	}
}
