/*
 * Result callback that, on success, shows the activity's selected file at the stored position; a
 * failed result does nothing.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.correspondence.ResultCallback;

final class ResultCallback2 implements ResultCallback{

	final RemoteFilePreviewActivity activity;
	private final int position;
	
	ResultCallback2(RemoteFilePreviewActivity p,int i){
		activity = p;
		position = i;
	}
	
	@Override
	public final void onResult(final boolean success) {
		if (success) {
			activity.showImageAt(activity.selectedFile, position);
		}
	}
}
