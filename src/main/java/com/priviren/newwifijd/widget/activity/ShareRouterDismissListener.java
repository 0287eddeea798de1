/*
 * Click listener that closes ShareRouterActivity's dialog.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.View;

final class ShareRouterDismissListener implements View.OnClickListener {
	final ShareRouterActivity activity;

	ShareRouterDismissListener(ShareRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
        // The null and showing checks make a click before the dialog exists, or after it has
        // closed, do nothing.
        if ((activity.dialog != null) && (activity.dialog.isShowing()))
            activity.dialog.dismiss();
    }
}
