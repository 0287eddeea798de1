/*
 * On its own thread, it rebuilds the old and new paths from the fragment's rootPath, oldName and
 * newName, asks CorrespondenceHelper to rename one to the other, and posts ResultToastRunnable
 * with the outcome to the UI thread.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;

final class RenameThread extends Thread {
	final RenameClickListener owner;

	RenameThread(RenameClickListener renameClickListener) {
		owner = renameClickListener;
	}

	@Override
	public final void run() {
		// A rootPath of "/x" with oldName "a" gives "/x/a"; a null rootPath becomes the text
		// "null" through String.valueOf.
		String originalName = (new StringBuilder(String.valueOf(owner.owner.rootPath))).append("/")
				.append(owner.owner.oldName).toString();
		String mewName = (new StringBuilder(String.valueOf(owner.owner.rootPath))).append("/")
				.append(owner.owner.newName).toString();

		/* file rename */
		FileOpResult result = CorrespondenceHelper.renameFileOrDir(originalName, mewName);

		/* show result */
		owner.owner.getMainActivity().runOnUiThread(new ResultToastRunnable(this, result));
	}
}
