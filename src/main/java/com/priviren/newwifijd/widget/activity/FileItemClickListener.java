/*
 * Tapping a row inverts that LocalFile's directory flag through setDirectory, then notifies the
 * adapter and refreshes the upload state so the change shows at once.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;
import android.widget.AdapterView;

import com.priviren.xcloud.model.LocalFile;

// 列表文件项击事件监听
final class FileItemClickListener implements AdapterView.OnItemClickListener {
	final FileUploadActivity activity;

	FileItemClickListener(FileUploadActivity act) {
		this.activity = act;
	}

	public void onItemClick(AdapterView adapterView, View view,
			int position, long id) {
		// Taps that arrive before the adapter exists are ignored.
		if (this.activity.uploadAdapter != null) {
			// 获取文件列表项
			LocalFile localFile = (LocalFile) this.activity.uploadAdapter.getItem(position);
			// 取反
			localFile.setDirectory(!localFile.isDirectoryFlag());
			// 告诉监听方，数据发生改变，刷新UI
			this.activity.uploadAdapter.notifyDataChanged();
			this.activity.refreshUploadState();
		}
	}
}
