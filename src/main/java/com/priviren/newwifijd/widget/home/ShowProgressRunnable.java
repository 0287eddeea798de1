/*
 * Posted by RenameClickListener before RenameThread starts. It shows a non-cancelable please-wait
 * ProgressDialog2 and keeps it in the fragment's progressDialog; if the stored dialog is still
 * showing, that one stays instead.
 */
package com.priviren.newwifijd.widget.home;

import com.priviren.newwifijd.R;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

final class ShowProgressRunnable implements Runnable {
	final RenameClickListener owner;

	ShowProgressRunnable(RenameClickListener renameClickListger) {
		owner = renameClickListger;
	}

	@Override
	public final void run() {
		if (owner.owner.progressDialog == null || owner.owner.progressDialog.isShowing() == false) {
			owner.owner.progressDialog = ProgressDialog2.show(owner.owner.getMainActivity(),
					R.string.please_wait_a);
			owner.owner.progressDialog.setCancelable(false);
		}
	}
}
