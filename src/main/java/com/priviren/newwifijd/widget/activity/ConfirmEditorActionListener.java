/*
 * Routes keyboard submit actions from a text field into the owning bind activity's submitBind and
 * reports each one it acts on as handled.
 */
package com.priviren.newwifijd.widget.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's done or go action on the password field submits the bind.
 */
final class ConfirmEditorActionListener implements TextView.OnEditorActionListener {
	final BindRouterActivity activity;

	ConfirmEditorActionListener(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// A physical or soft Enter key also submits, but only on its down event, so one press does
		// not submit twice; event is null for plain IME actions.
		if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN)) {
			activity.submitBind();
			return true;
		}
		return false;
	}
}
