/*
 * Reads all albums from LocalMediaIndex off the UI thread and lets the activity group them by
 * month. It then posts ApplyFileListRunnable to show the result.
 */
package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.util.LocalMediaIndex;

import java.util.List;

//加载文件线程
final class LoadFilesThread extends Thread {
	final FileUploadActivity activity;

	LoadFilesThread(FileUploadActivity act) {
		this.activity = act;
	}

	@Override
	public final void run() {
		// LocalMonthMedia--》
		// 获取所有的相片列表，LocalMonthMedia数据是按每月的进行划分的
		List albums = LocalMediaIndex.getInstance().getAllAlbums();
		// Even with no albums the UI runnable still runs, so the screen refreshes.
		if ((albums != null) && (!albums.isEmpty()))
		{
			//给数据分组--》按每个月进行分组
			activity.groupByDate(albums);
		}
		//在UI现场刷新数据
		this.activity.runOnUiThread(new ApplyFileListRunnable(this));
	}
}
