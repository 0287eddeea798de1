/*
 * Closes the dialog whose button was clicked, whichever button it is, and does nothing more.
 */
package com.priviren.newwifijd.widget.home;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	final StorageFragment owner;

	DismissClickListener2(StorageFragment owner) {
		this.owner = owner;
	}
	
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
