/*
 * Swallows long presses: returning true marks the event handled, so nothing further happens.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.widget.AdapterView;

//文件长按监听
final class FileLongClickListener implements AdapterView.OnItemLongClickListener {
	final FileUploadActivity activity;

	FileLongClickListener(FileUploadActivity act) {
		this.activity = act;
	}

	public boolean onItemLongClick(AdapterView adapterView, View view,
			int position, long id) {
		return true;
	}
}
