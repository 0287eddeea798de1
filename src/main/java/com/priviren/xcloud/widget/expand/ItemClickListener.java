/*
 * Forwards a click on a dialog list row to the builder's item listener, closing the dialog first
 * unless the builder was made not cancelable.
 */
package com.priviren.xcloud.widget.expand;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
	final DialogBuilder builder;

	private final CustomDialog dialog;

	ItemClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A dialog built after setNotCancelable stays open, so the listener can keep it showing.
		if (this.builder.cancelable && this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		if (this.builder.itemClickListener != null) {
			// The clicked row's position is passed as the which argument.
			this.builder.itemClickListener.onClick(this.dialog, position);
		}
	}
}
