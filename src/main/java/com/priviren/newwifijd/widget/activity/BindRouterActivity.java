/*
 * Guides the user through finding and binding a router. startScan launches a DeviceSearchThread,
 * and showLayout switches among seven layouts so that one is visible at a time. Helper threads and
 * runnables reach private state through the static wrapper methods. bindStep decides what the back
 * key does: 1 while scanning, 4 on the manual password screen, and 2 for stopping services or
 * returning to welcome. A submitted password starts BindRequestThread, while the retry button logs
 * in on LoginThread2 with the saved router mac and password.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.util.TimeUtils;
import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.DeviceListManager;
import com.priviren.xcloud.util.CryptUtil;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.widget.expand.ToastUtil;

import java.util.Iterator;
import java.util.Timer;

public class BindRouterActivity extends BaseNewWiFiJDActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.router_bind);

		// super.onCreate comes after setContentView so the base class can find txt_title, which is
		// used right after.
		super.onCreate(savedInstanceState);

		// Overwrites the inherited appManager with the AppSession singleton.
		appManager = AppSession.getInstance();
		titleText.setText(R.string.bind_toolbar_title);


		initialLayout = (RelativeLayout)findViewById(R.id.layout_initial);
		initialLayout.setVisibility(View.VISIBLE);
		loadingImage = (ImageView)findViewById(R.id.img_loading);
		searchingLayout = (RelativeLayout)findViewById(R.id.layout_searching);
		searchingLayout.setVisibility(View.GONE);
		failedLayout = (RelativeLayout)findViewById(R.id.layout_no_wifi);
		failedLayout.setVisibility(View.GONE);
		inputLayout = (RelativeLayout)findViewById(R.id.layout_input);
		inputLayout.setVisibility(View.GONE);
		touchButton = (ImageButton)findViewById(R.id.btn_show);
		successLayout = (RelativeLayout)findViewById(R.id.layout_search_success);
		successLayout.setVisibility(View.GONE);
		messageText = (TextView)findViewById(R.id.txt_ssid);
		retryLayout = (RelativeLayout)findViewById(R.id.layout_retry);
		retryLayout.setVisibility(View.GONE);
		bindButton = (Button)findViewById(R.id.btn_next);
		bindButton.setOnClickListener(this);
		connectingLayout = (RelativeLayout)findViewById(R.id.layout_bind_connecting);
		connectingLayout.setVisibility(View.GONE);
		rescanButton = (Button)findViewById(R.id.btn_retry);
		rescanButton.setOnClickListener(this);
		statusText = (TextView)findViewById(R.id.txt_bind_tip);
		manualBindButton = (Button)findViewById(R.id.btn_by_hand);
		manualBindButton.setOnClickListener(this);
		passwordInput = (EditText)findViewById(R.id.edit_login_pwd);
		errorText = (TextView)findViewById(R.id.txt_login_pwd_tip);
		submitButton = (Button)findViewById(R.id.btn_confirm_login);
		submitButton.setOnClickListener(this);
		passwordInput.setOnEditorActionListener(new ConfirmEditorActionListener(this));
		hintText = (TextView)findViewById(R.id.txt_bind_text);
		retryButton = (Button)findViewById(R.id.btn_bind_retry);
		retryButton.setOnClickListener(this);	

		touchButton.setOnTouchListener(touchListener);
		loadingAnimation = AnimationUtils.loadAnimation(this, R.anim.router_loading_rotate_animation);

		// Removes the back listener the base class put on the title, so tapping the title does
		// nothing on this screen.
		titleText.setOnClickListener(null);
		// Clears the stored router mac and the last message before a fresh scan.
		TimeUtils.saveStringPref(this, "Router_Mac", "");
		appManager.setLastMessage("");
		startScan();	
	}

	private void startScan() {
		bindStep = 1;
		// A scan already running is left alone, so repeated taps start at most one search thread.
		// clearScanThread resets the handle.
		if (scanThread == null || !scanThread.isAlive()) {
			loadingImage.startAnimation(loadingAnimation);
			scanThread = new DeviceSearchThread(this);
			scanThread.start();
		}
	}

	/**
	 * Hides all seven layouts before showing the one passed in, so only that one stays visible.
	 */
	private void showLayout(RelativeLayout layout) {
		initialLayout.setVisibility(View.GONE);
		searchingLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		inputLayout.setVisibility(View.GONE);
		connectingLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		retryLayout.setVisibility(View.GONE);

		layout.setVisibility(View.VISIBLE);
	}

	/**
	 * These static wrappers give helper classes in the package access to private methods and
	 * fields.
	 */
	static void switchToLayout(BindRouterActivity activity, RelativeLayout layout) {
		activity.showLayout(layout);
	}

	static void showMessage(BindRouterActivity activity, String message) {
		activity.showToast(message);
	}

	static void clearScanThread(BindRouterActivity activity) {
		activity.scanThread = null;
	}

	static void runUiUpdate(BindRouterActivity activity) {
		activity.runOnUiThread(new BindRouterUiRunnable(activity));
	}

	static void clearBindThread(BindRouterActivity activity) {
		activity.bindThread = null;
	}

	static void resetBackPressCount(BindRouterActivity activity) {
		activity.backPressCount = 0;
	}

	@Override
	public void onBackPressed() {
		// In step 2, a logged-in non-guest user gets a progress display and a
		// BindRouterInitThread, unless that thread is still alive. A logged-out user goes back to
		// the welcome screen.
		if (bindStep == 2) {
			if (AppSession.getInstance().isLogin()) {
				if (!(this == null || isFinishing())) {
					if (!appManager.isGuest() && !(stopServiceThread != null && stopServiceThread.isAlive())) {
						runOnUiThread(new ShowBindProgressRunnable(this));

						stopServiceThread = new BindRouterInitThread(this);
						stopServiceThread.start();
					}
				}
			} else {
				returnToWelcome();
			}
		} else if (bindStep != 4) {
			// Press back twice to exit. The first press shows a hint, sets the count to 1 and
			// schedules BindRouterTimerTask in 3000 ms. Any press while the count is still nonzero
			// exits the app.
			if (backPressCount == 0) {	
				ToastUtil.showResource(R.string.txt_press_back_again_exit, Toast.LENGTH_SHORT);
				backPressCount ++;
				exitTimer.schedule(new BindRouterTimerTask(this), 3000);
			} else {
				// With the setting flag set the app exits but keeps background services running.
				// Otherwise it exits fully.
				if (appManager.isSettingFlagSet()) {
					Logger.debugTagged("newifiJD", "退出程序，未关闭后台服务");
					SystemUtils.exitApp(this, false);
				} else {
					Logger.debugTagged("newifiJD", "完全退出程序");
					SystemUtils.exitApp(this, true);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_confirm_login: 

			submitBind();

			return;
		// There is no break here: retry sets step 1 and falls through to the next case, which
		// shows the initial layout and scans again.
		case R.id.btn_retry: 
			bindStep = 1;
		case R.id.btn_next:
			showLayout(initialLayout);
			startScan();

			return;
		case R.id.btn_by_hand:
			bindStep = 4;
			showLayout(inputLayout);
			errorText.setVisibility(View.INVISIBLE);

			Logger.debugWithRemote("Clicked bind router", true);			

			return;
		case R.id.btn_bind_retry:
			// Needs both a saved router mac and a saved password; otherwise the click does
			// nothing.
			if (!TextUtils.isEmpty(routerMac) && !TextUtils.isEmpty(routerPassword)) {
				String ssid = routerMac;

				String security = routerPassword;

				boolean enable = true;
				if (TextUtils.isEmpty(ssid)) {
					enable = false;
				} else if (TextUtils.isEmpty(security)) {
					enable = false;
				} else {
					ssid.toLowerCase();

					// Encrypted passwords skip the length check. A plain one must be 6 to 50
					// characters, so abc12, at 5 characters, shows the length toast and stops
					// here.
					if (!CryptUtil.isEncrypted(security))
					{
						if (security.length() < 6  || security.length() > 50)
						{
							ToastUtil.showText(
									String.format
									(getString(R.string.txt_str_length_check), 
											Integer.valueOf(6), 
											Integer.valueOf(50)), Toast.LENGTH_SHORT);
							enable = false;
						}
					}
				}

				if (enable) {
					// With no network only a toast is shown. Otherwise a loading dialog that is
					// already showing is reused, and a LoginThread2 starts unless one is alive.
					if (appManager.getNetworkType() == NetworkType.NETWORK_TYPE_NONE)
					{						
						showToast(getString(R.string.txt_network_unavailable));
					}
					else
					{
						if (alertDialog == null || !alertDialog.isShowing()) {
							alertDialog = LoadingDialog.showLoadingRes(this, R.string.txt_connecting_bind_router);
							// Not cancelable, so the user cannot dismiss it while connecting.
							alertDialog.setCancelable(false);
						}
						if (!(connectThread != null && connectThread.isAlive())) {
							connectThread = new LoginThread2(this, alertDialog, ssid, security);
							connectThread.start();
						}
					}
				}
			}

			return;
		}
	}

	/**
	 * Any showing loading dialog is closed before the message, so each result ends the wait
	 * display.
	 */
	private void showToast(String message) {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		ToastUtil.showText(message, Toast.LENGTH_SHORT);
	}

	/**
	 * Hides the keyboard, then checks the trimmed password. If it is empty, errorText is shown. If
	 * routerInfo is null, nothing happens. Otherwise a BindRequestThread starts with the password,
	 * app context and router IP, unless one is still alive.
	 */
	final void submitBind()	{
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);

		errorText.setVisibility(View.INVISIBLE);
		String password = passwordInput.getText().toString().trim();

		if (!TextUtils.isEmpty(password)) {
			if (routerInfo != null)
			{
				Context ctx = this.getApplicationContext();
				String ipAddr = this.routerInfo.getIp();
				if (this.bindThread == null || !this.bindThread.isAlive()) {
					this.bindThread = new BindRequestThread(this, password, ctx, ipAddr);
					this.bindThread.start();
				}
			}		
		} else {
			errorText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Finishes the first unfinished BindRouterActivity in the pending list, which may be this one.
	 * It then starts WelcomeActivity and finishes this activity as well.
	 */
	final void returnToWelcome() {
		Iterator<Activity> activityItr = this.appManager.getPendingList().iterator();

		while (activityItr.hasNext()) {
			Activity activity = (Activity)activityItr.next();
			if ((activity instanceof BindRouterActivity) && !activity.isFinishing()) {
				BindRouterActivity bindRouterActivity = (BindRouterActivity)activity;
				bindRouterActivity.finish();
				break;
			}
		}
		Intent intent = new Intent(this, WelcomeActivity.class);
		startActivity(intent);

		finish();
	}

	@Override
	protected void onDestroy() {
		// Each open dialog is dismissed before the activity's window goes away.
		if ((this.connectDialog != null) && (this.connectDialog.isShowing()))
			this.connectDialog.dismiss();
		if ((this.alertDialog != null) && (this.alertDialog.isShowing())) {
			this.alertDialog.dismiss();
		}
		if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
			this.progressDialog.dismiss();
		// Cancelling the timer drops a pending BindRouterTimerTask so it does not run after
		// destroy.
		exitTimer.cancel();
		super.onDestroy();
	}

	DeviceListManager routerService = DeviceListManager.getInstance();
	String routerMac = "";
	String routerPassword = "";
	Device routerInfo;
	/**
	 * 1 while scanning and 4 on manual input; 2 changes what back does.
	 */
	int bindStep = 1;
	Thread scanThread;
	private LoginThread2 connectThread;
	Thread bindThread;
	LoadingDialog progressDialog;
	private LoadingDialog connectDialog;
	private Thread stopServiceThread;
	private ImageButton touchButton;
	View.OnTouchListener touchListener = new PasswordVisibilityTouchListener(this);
	Animation loadingAnimation;
	private RelativeLayout initialLayout;
	RelativeLayout searchingLayout;
	RelativeLayout failedLayout;
	private RelativeLayout inputLayout;
	RelativeLayout successLayout;
	RelativeLayout connectingLayout;
	RelativeLayout retryLayout;
	private Button manualBindButton;
	private Button bindButton;
	private Button rescanButton;
	Button retryButton;
	private Button submitButton;
	ImageView loadingImage;
	TextView statusText;
	EditText passwordInput;
	TextView errorText;
	TextView messageText;
	TextView hintText;
	/**
	 * 0 or 1; drives the press-back-twice exit.
	 */
	int backPressCount = 0;
	private Timer exitTimer = new Timer();
	LoadingDialog alertDialog;
}
