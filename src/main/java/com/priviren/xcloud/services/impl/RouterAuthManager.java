/*
 * Singleton that decides whether the router needs authenticating and runs it. checkLogin reports
 * SUCCESS at once while cancelled is set. Otherwise it picks credentials from the logged-in user,
 * the connected or last-logged-in device, or a root default. authenticate then shows a progress
 * dialog and starts a RouterVerifyThread. The cancelled flag, which here means already verified,
 * is set by dismissLoading and cleared by resetCancel when a connection is cancelled or a reply
 * reports failed authentication. showAuthDialog builds the manual login dialog.
 */
package com.priviren.xcloud.services.impl;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.config.ConfigKeys;
import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.widget.expand.CustomDialog;
import com.priviren.xcloud.widget.expand.DialogBuilder;
import com.priviren.xcloud.widget.expand.ProgressDialog2;

/**
 * 
 * @描述 XCR授权管理类
 * 
 * 
 */

public final class RouterAuthManager {

	/**
	 * Registered with AppSession only once, when getInstance first creates the manager.
	 */
	private static FinishCallback listener = new RouterAuthListener();

	ProgressDialog2 loadingDialog;
	/**
	 * The verification thread in flight. While it is alive, further authenticate calls are
	 * ignored.
	 */
	Thread thread;
	static RouterAuthManager instance;

	CustomDialog authDialog;

	private AppSession core = AppSession.getInstance();

	/**
	 * True means verified, and checkLogin then skips authentication. It is volatile so a write
	 * from one thread is seen by the others.
	 */
	volatile boolean cancelled = false;

	final void resetCancel() {
		cancelled = false;
	}

	/**
	 * 验证成功：关闭进度框，并记下已验证，之后checkLogin直接返回SUCCESS，直到断开连接或鉴权失败时resetCancel
	 */
	static void dismissLoading(RouterAuthManager manager) {
		if (manager.loadingDialog != null && manager.loadingDialog.isShowing()) {
			manager.loadingDialog.dismiss();
		}
		// Set even when no dialog was showing.
		manager.cancelled = true;
	}

	public synchronized static RouterAuthManager getInstance() {
		if (instance == null) {
			instance = new RouterAuthManager();
			// 第一次获取路由管理实例时向核心注册监听器
			AppSession core = AppSession.getInstance();
			core.addConnectionListener(listener);
		}
		return instance;
	}

	/**
	 * @描述 账号验证
	 * @param activity
	 * @param callback
	 * @param custLogin
	 * @param layoutUserNameEditResId
	 * @param layoutPwdEditResId
	 */
	final void authenticateWithSavedCredentials(final Activity activity,
			final RouterResultCallback callback, final int custLogin,
			final int layoutUserNameEditResId, final int layoutPwdEditResId) {
		String userName = null;
		String password = null;

		Device device = null;

		// Order of preference: credentials on the connected device, then the device stored under
		// the last login key, then root with the configured default key.
		if (null != (device = core.getCurConnectedDevice())
				&& !TextUtils.isEmpty(device.getDeviceUserName())
				&& !TextUtils.isEmpty(device.getDevicePassword())) {
			userName = device.getDeviceUserName();
			password = device.getDevicePassword();
		} else {
			PcDeviceDao dao = null;
			// Database errors are swallowed, leaving the credentials null so the default below
			// applies. The DAO is still closed in finally.
			try {
				dao = new PcDeviceDao(activity);
				device = dao.findByKey(core.getLastLoginDeviceKey());
				if (device != null) {
					userName = device.getDeviceUserName();
					password = device.getDevicePassword();
				}
			} catch (Exception e) {
			} finally {
				if (dao != null) {
					dao.close();
				}
			}
		}
		if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
			userName = "root";
			password = ConfigKeys.keyValue;
		}

		// Always passes true for all three options: success toast, password update and failure
		// toast.
		authenticate(activity, userName, password, callback, custLogin,
				layoutUserNameEditResId, layoutPwdEditResId, true, true, true);
	}

	final synchronized void authenticate(final Activity activity, final String user,
			final String password, final RouterResultCallback callback,
			final int custLogin, final int layoutUserNameEditResId,
			final int layoutPwdEditResId, final boolean showAuthenticationSuccessToast,
			final boolean updatePasswordInPCDevice,final boolean showAuthenticationFailedMessageToast) {

		// Only one verification runs at a time. A call made while the thread is alive returns
		// without ever invoking callback.
		if (thread != null && thread.isAlive()) {
			return;
		}

		Device device = null;
		// With no connected device nothing happens and callback is never called.
		if (null != (device = core.getCurConnectedDevice())) {

			// A leftover progress dialog is dismissed before a new one replaces the field, so it
			// is not left on screen without a reference.
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}

			loadingDialog = ProgressDialog2.show(activity, activity
					.getString(R.string.router_manager_authenticating),
					new RouterAuthToastCallback(this));

			// 开始验证
			thread = new RouterVerifyThread(RouterAuthManager.this, device, user,
					password, activity, callback,
					showAuthenticationFailedMessageToast, updatePasswordInPCDevice,
					showAuthenticationSuccessToast, custLogin,
					layoutUserNameEditResId, layoutPwdEditResId);

			thread.start();
		}
	}

	/**
	 * 以默认选项（全部为true）进行验证
	 */
	final void authenticate(final Activity activity, final String user,
			final String password, final RouterResultCallback callback,
			final int custLogin, final int layoutUserNameEditResId,
			final int layoutPwdEditResId) {
		authenticate(activity, user, password, callback, custLogin,
				layoutUserNameEditResId, layoutPwdEditResId, true, true, true);
	}

	/**
	 * @描述 弹出路由器账号验证对话框
	 */
	final void showAuthDialog(final Activity activity,
			final RouterResultCallback callback, final int layoutResId,
			final int layoutUserNameEditResId, final int layoutPwdEditResId) {
		// Skipped while a dialog is already showing, so repeated calls do not stack dialogs. The
		// user name is prefilled with root and focus moves to the password field.
		if (authDialog == null || !authDialog.isShowing()) {
			View view = activity.getLayoutInflater().inflate(layoutResId, null);
			EditText userNameEdit = (EditText) view.findViewById(layoutUserNameEditResId);
			EditText pwdEdit = (EditText) view.findViewById(layoutPwdEditResId);
			userNameEdit.setText("root");
			pwdEdit.requestFocus();
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setTitle(R.string.router_manager_authentication_dialog_title);
			builder.setContentView(view);
			builder.setNotCancelable();
			builder.setNegativeButton(R.string.global_cancel,
					new AuthFailedClickListener(this, callback));
			builder.setPositiveButton(R.string.global_confirm,
					new LoginInputClickListener(this, userNameEdit, pwdEdit,
							activity, callback, layoutResId,
							layoutUserNameEditResId, layoutPwdEditResId));
			authDialog = builder.create();
			authDialog.setOnCancelListener(new AuthCancelListener(this, callback));
			authDialog.show();
		}
	}

	/**
	 * @描述 检查XRC是否处于登录状态，是，返回SUCCESS 否，进行登录
	 * @param activity
	 * @param callback
	 */
	public final void checkLogin(final Activity activity,
			final RouterResultCallback callback) {

		// Example: once a verification sets cancelled, later calls report SUCCESS without
		// contacting the router until resetCancel runs.
		if (cancelled) {
			if (callback != null) {
				callback.onResult(TaskResult.SUCCESS);
			}
		} else {
			if (core.isConnected()) {
				// A logged-in user's account is tried silently, with toasts and password update
				// all off. It is wrapped in AuthFailureRetryCallback, so an authentication failure
				// falls back to saved credentials.
				if (core.isLogin()) {
					String userName = core.getUser().getUserName();
					String password = core.getUser().getPassword();

					Log.d("checkLoginUser", "routerUserName:"+ core.getUser().getUserName());
					Log.d("checkLoginUser", "routerUserPwd:******");

					authenticate(activity, userName, password,
							new AuthFailureRetryCallback(
									RouterAuthManager.this, activity, callback),
							R.layout.dialog_router_auth, R.id.user_name_edit,
							R.id.pwd_edit, false, false, false);
				} else {
					authenticateWithSavedCredentials(activity, callback,
							R.layout.dialog_router_auth, R.id.user_name_edit,
							R.id.pwd_edit);
				}
			} else {
				// Not connected, so FAILED is reported at once.
				if (callback != null) {
					callback.onResult(TaskResult.FAILED);
				}
			}
		}
	}
}
