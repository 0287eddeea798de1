/*
 * Runs the negative button's click: it closes the dialog unless the builder is not cancelable,
 * then calls the builder's negative listener.
 */
package com.priviren.xcloud.widget.expand;

import android.content.DialogInterface;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
	final DialogBuilder builder;

	private final CustomDialog dialog;

	NegativeClickListener(DialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (this.builder.cancelable && this.dialog != null && this.dialog.isShowing()) {
			this.dialog.dismiss();
		}
		// No null check is needed because DialogBuilder attaches this listener only when
		// negativeListener is set.
		this.builder.negativeListener.onClick(this.dialog,
				DialogInterface.BUTTON_NEGATIVE);
	}
}
