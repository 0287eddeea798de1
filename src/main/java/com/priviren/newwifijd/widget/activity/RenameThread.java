package com.priviren.newwifijd.widget.activity;

import android.text.TextUtils;

import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.util.FileUtils;

final class RenameThread extends Thread{

	final RenameDialogClickListener listener;
	
	RenameThread(RenameDialogClickListener p){
		listener = p;
	}
	
	@Override
	public final void run() {
		// Runs off the UI thread. The file keeps its folder and its extension: "/x/old.jpg" with
		// the name "new" becomes "/x/new.jpg".
		String oldPath = listener.activity.selectedFile.getMd5();
		FileOpResult result = CorrespondenceHelper.renameFileOrDir(oldPath,
				FileUtils.getParentPath(oldPath) + "/" + listener.activity.pendingPath
						+ (TextUtils.isEmpty(listener.activity.fileExtension) ? "" : "."
								+ listener.activity.fileExtension));
		// The result goes back to the UI thread for the dialog and the toast.
		listener.activity.runOnUiThread(new RenameResultRunnable(this,result));
	}
}
