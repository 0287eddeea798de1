package com.priviren.newwifijd.widget.activity;

import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;

final class RenameThread extends Thread{

	final RenameDialogClickListener listener;
	
	RenameThread(RenameDialogClickListener p){
		listener = p;
	}
	
	@Override
	public final void run() {
		// Runs off the UI thread. Both paths are fileExtension, then "/", then a name. For
		// example, "X/old" becomes "X/new".
		FileOpResult result = CorrespondenceHelper.renameFile(listener.activity.fileExtension + "/"
				+ listener.activity.displayName, listener.activity.fileExtension + "/"
				+ listener.activity.pendingPath);
		// The result goes back to the UI thread for the dialog and the toast.
		listener.activity.runOnUiThread(new RenameResultRunnable(this,result));
	}
}
