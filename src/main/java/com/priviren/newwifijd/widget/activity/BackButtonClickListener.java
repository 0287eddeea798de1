/*
 * Each click calls the held activity's onBackPressed, so any override of that method in the
 * activity also decides what the button does.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏的返回：等同按下返回键
 */
final class BackButtonClickListener implements View.OnClickListener {
	final Activity activity;

	BackButtonClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
