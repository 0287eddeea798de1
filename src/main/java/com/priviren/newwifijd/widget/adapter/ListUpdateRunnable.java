/*
 * Rebuilds an ImageGridAdapter's headers, items, headerItems and selectedItems from a new header
 * list and refreshes, doing nothing for null.
 */
package com.priviren.newwifijd.widget.adapter;

import com.priviren.xcloud.callback.OnCompleteListener;
import com.priviren.xcloud.model.LocalFile;
import com.priviren.xcloud.model.LocalMonthMedia;

import java.util.ArrayList;
import java.util.List;

final class ListUpdateRunnable implements Runnable {

	ListUpdateRunnable(ImageGridAdapter a1, List a2) {
		owner = a1;
		items = a2;
		callback = null;
	}

	@Override
	public final void run() {
		if (items != null) {
			// Clearing before addAll means passing the adapter's own headers list would leave it
			// empty.
			owner.headers.clear();
			owner.headers.addAll(items);
			owner.items.clear();
			owner.headerItems.clear();
			owner.selectedItems.clear();
			for (Object obj : owner.headers) {
				LocalMonthMedia header = (LocalMonthMedia) obj;
				for (Object obj2 : header.getLocalFileList()) {
					LocalFile file = (LocalFile) obj2;
					// Every file starts unselected, but each header keeps its own checked flag.
					file.setDirectory(false);
				}
				List monthItems = new ArrayList();
				monthItems.addAll(header.getLocalFileList());
				owner.selectedItems.addAll(header.getLocalFileList());
				// Keyed by getMonth(), so a later header with the same key replaces the earlier
				// one's list here while both still add to items.
				owner.headerItems.put(header.getMonth(), monthItems);
				owner.items.addAll(monthItems);
			}
			owner.notifyDataSetChanged();
			if (callback != null) {
				callback.onComplete();
			}
		}
	}

	final ImageGridAdapter owner;
	private final List items;
	private final OnCompleteListener callback;
}
