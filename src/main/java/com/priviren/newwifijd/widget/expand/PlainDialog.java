/*
 * A Dialog using the DialogStyle theme. Its show() only delegates to Dialog.
 */
package com.priviren.newwifijd.widget.expand;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.priviren.newwifijd.R;

/**
 * 一个简单的dialog，包含标题，提示内容和两个按钮
 */
public final class PlainDialog extends Dialog implements DialogInterface {
    public PlainDialog(final Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    public final void show() {
        super.show();
    }
}
