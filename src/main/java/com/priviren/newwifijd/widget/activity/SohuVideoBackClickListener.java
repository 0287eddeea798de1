/*
 * Click listener that sends a view's click to SohuVideoActivity.onBackPressed, so it acts like the
 * system back key.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class SohuVideoBackClickListener implements View.OnClickListener {
	final SohuVideoActivity activity;

	SohuVideoBackClickListener(SohuVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		activity.onBackPressed();
    }
}
