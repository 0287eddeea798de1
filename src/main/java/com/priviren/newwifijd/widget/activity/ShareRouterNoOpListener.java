/*
 * Click listener whose onClick does nothing, so the view it is attached to has a click handler
 * with no effect.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class ShareRouterNoOpListener implements View.OnClickListener {
	final ShareRouterActivity activity;

	ShareRouterNoOpListener(ShareRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
    }
}
