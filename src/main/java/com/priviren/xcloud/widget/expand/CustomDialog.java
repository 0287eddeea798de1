/*
 * Dialog that takes its theme from the caller and shows itself like a plain Dialog; DialogBuilder
 * creates and fills it.
 */
package com.priviren.xcloud.widget.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public final class CustomDialog extends Dialog implements DialogInterface {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public void show() {
		super.show();
	}
}
