/*
 * Updates the file-info area of RemoteFilePreviewActivity. In remote image mode the panel is
 * hidden; otherwise it is shown and labelled with the stored name.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class RemoteFilePreviewRefresh implements Runnable {
	final RemoteFilePreviewActivity activity;
    private final String name;

	RemoteFilePreviewRefresh(RemoteFilePreviewActivity activity, String name) {
		this.activity = activity;
		this.name = name;
	}

	@Override
	public final void run() {
        // The early return also skips setImageName, so no name is set in remote image mode.
        if (activity.remoteImageMode) {
            activity.fileInfoLayout.setVisibility(View.GONE);
            return;
        }
        
        activity.showFileInfoPanel();
        activity.setImageName(this.name);
    }
}
