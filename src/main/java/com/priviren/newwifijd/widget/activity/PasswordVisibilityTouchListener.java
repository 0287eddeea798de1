package com.priviren.newwifijd.widget.activity;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the typed password while the eye button is held down and hides it again on release.
 */
final class PasswordVisibilityTouchListener implements View.OnTouchListener {
	final BindRouterActivity activity;

	PasswordVisibilityTouchListener(BindRouterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			break;
		default:
			return false;
		}
		// Keeps the cursor at the end after the input type changes.
		activity.passwordInput.setSelection(activity.passwordInput.getText().length());
		return true;
	}
}
