/*
 * Cancels the AlertDialog it was built with when its view is clicked. The HomeFragment passed with
 * it is stored in a field.
 */
package com.priviren.newwifijd.widget.home;

import android.app.AlertDialog;
import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	private final AlertDialog dialog;

	CancelClickListener2(HomeFragment dialogfragment, AlertDialog dialogselectdevice) {
		this.fragment = dialogfragment;
		this.dialog = dialogselectdevice;
	}

	@Override
	public final void onClick(View v) {
		// Dialog.cancel runs any OnCancelListener set on the dialog and then dismisses it.
		dialog.cancel();
	}

	final HomeFragment fragment;
}
