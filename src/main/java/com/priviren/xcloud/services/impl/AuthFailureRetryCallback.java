/*
 * Wraps a caller's result callback so that a failed-authentication result starts another login
 * attempt with stored or default credentials, passing the auth dialog layout and edit-field ids
 * along. Any other result goes straight to the wrapped callback, and a null callback receives
 * nothing.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;

import com.priviren.xcloud.R;
import com.priviren.xcloud.f.state.TaskResult;

final class AuthFailureRetryCallback implements RouterResultCallback {

	final RouterAuthManager owner;
	private final Activity activity;
	private final RouterResultCallback callback;

	private final int layoutUsernameResId;
	private final int layoutUserNameEditResId;
	private final int layoutPwdEditResId;

	AuthFailureRetryCallback(final RouterAuthManager routerAuthManager,
			final Activity activity, final RouterResultCallback callback) {
		owner = routerAuthManager;
		this.activity = activity;
		this.callback = callback;

		this.layoutUsernameResId = R.layout.dialog_router_auth;
		this.layoutUserNameEditResId = R.id.user_name_edit;
		this.layoutPwdEditResId = R.id.pwd_edit;
	}

	@Override
	public void onResult(final TaskResult result) {

		// Only FAILED_AUTHENTICATION is retried, and the original callback, not this wrapper, is
		// handed on, so the retry is not wrapped again.
		if (result == TaskResult.FAILED_AUTHENTICATION) {
			owner.authenticateWithSavedCredentials(activity, callback,
					layoutUsernameResId, layoutUserNameEditResId,
					layoutPwdEditResId);
		} else if (callback != null) {
			callback.onResult(result);
		}
	}
}
