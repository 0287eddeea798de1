/*
 * Rebinds the activity's image list to the gallery adapter and restores the current position.
 */
package com.priviren.newwifijd.widget.activity;

final class RemoteFileRestoreSelection implements Runnable {
	final RemoteFilePreviewActivity activity;

	RemoteFileRestoreSelection(RemoteFilePreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        if (activity.galleryAdapter != null) {
            activity.galleryAdapter.setItems(activity.imageList);
            // The selection is set after setItems so that curPosition indexes the newly bound
            // list.
            activity.gallery.setSelection(activity.curPosition);
        }
    }
}
