/*
 * Decides where the app opens. A first run shows the guide pager full screen. Later runs read the
 * most recent saved user, and onAuthResult then either auto-logs in with it or opens sign-in.
 * Auto-login runs loginAndConnect on a background thread with this activity as the callback, while
 * a 15-second Timer races it. Whichever result reaches showConnectResult first on the UI thread
 * clears the auto-login flag and cancels the timer, and openActivity finishes the screen so the
 * other is ignored.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.util.WelcomeDialog;
import com.priviren.xcloud.callback.ConnectCallback;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.database.ImageCacheDao;
import com.priviren.xcloud.database.UserStore;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.util.Logger;

import java.util.Timer;

/**
 * 启动页：首次运行先看引导页，之后按保存的账号自动登录并连接路由器，没有账号则去登录页
 */
public class WelcomeActivity extends BaseNewWiFiJDActivity implements ConnectCallback {

	WebView webView;
	/** 网页授权地址，由授权页的回调载入 */
	String authUrl;
	WelcomeDialog authHelper;
	/** 图片缓存库，由清理线程删去过期记录 */
	ImageCacheDao reader;
	/**
	 * Created anew in each onAuthResult call and cancelled in showConnectResult and onDestroy.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_activity);
		webView = (WebView) findViewById(R.id.welcome_webview);
		// reader is created before the cleaner thread starts because that thread deletes expired
		// records through it.
		reader = new ImageCacheDao(this);
		new WelcomeCacheCleaner(this).start();

		authHelper = new WelcomeDialog(this);
		// Only the first-run guide goes full screen; later runs go straight to startAfterGuide.
		if (appManager.isFirstRun()) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			authHelper.setupPager(new WelcomeReadyCallback(this));
			authHelper.show();
		} else {
			startAfterGuide();
		}
	}

	/**
	 * 引导页看完后：显示启动动画，有保存的账号则自动登录，否则进入登录页
	 */
	final void startAfterGuide() {
		UserStore store = new UserStore(this);
		UserInfo user = store.getLatestUser();
		// The store is closed right after the single read, before the dialog keeps the user.
		store.close();
		authHelper.showPageAfterDelay(true, new WelcomeShowDeviceCallback(this, user));
		authHelper.show();
	}

	/**
	 * 账号确定之后：有账号则自动登录并连接，没有则进入登录页
	 */
	final void onAuthResult(final UserInfo user) {
		if (user == null) {
			openActivity(LoginActivity.class, null);
			return;
		}
		Logger.debugTagged("newifiJD", "自动登录：" + user.getUserName());
		// The flag marks an auto-login in flight; onLoginTimeout acts only while it is set, and
		// showConnectResult clears it.
		appManager.setAutoLogining(true);
		timer = new Timer();
		// A 15000 ms deadline for the login; it is cancelled as soon as any result is shown.
		timer.schedule(new WelcomeTimerTask(this), 15000L);
		// 登录和连接走网络，放到后台线程，结果由onConnectResult回到界面线程
		new Thread() {
			@Override
			public void run() {
				CorrespondenceHelper.loginAndConnect(getApplicationContext(), user.getUserName(),
						user.getPassword(), WelcomeActivity.this, appManager.getLastLoginDeviceKey(), false);
			}
		}.start();
	}

	@Override
	public final void onConnectResult(final ConnectResult result) {
		// This result leaves the screen, the flag and the timer untouched, so a later result or
		// the timeout decides.
		if (result == ConnectResult.SUCCESS_AND_CONNECTING) {
			return;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showConnectResult(result);
			}
		});
	}

	/**
	 * 自动登录的结果决定下一页：已连接进主页，找不到设备去绑定，其余设备问题去切换路由器，登录失败去登录页
	 */
	final void showConnectResult(ConnectResult result) {
		// Guards the slower of two results: once openActivity has finished the screen, a late
		// connect result or timeout does nothing.
		if (isFinishing()) {
			return;
		}
		appManager.setAutoLogining(false);
		if (timer != null) {
			timer.cancel();
		}
		switch (result) {
		case SUCCESS_AND_CONNECTED:
			Intent main = new Intent();
			main.putExtra("showMode", "showHome");
			main.putExtra("isAutoLogin", true);
			openActivity(MainActivity.class, main);
			break;
		case FAILED_NO_DEVICE:
			openActivity(BindRouterActivity.class, null);
			break;
		case SUCCESS_NOT_CONNECTED:
		case FAILED_CONNECT_DEVICE:
		case FAILED_MULTI_ONLINE_DEVICE:
		case FAILED_NO_FREE_TIME:
			Intent switchRouter = new Intent();
			switchRouter.putExtra("comeFrom", "welcome");
			openActivity(SwitchRouterActivity.class, switchRouter);
			break;
		default:
			openActivity(LoginActivity.class, null);
			break;
		}
	}

	/**
	 * 自动登录超时：当作登录失败
	 */
	final void onLoginTimeout() {
		if (appManager.isAutoLogining()) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showConnectResult(ConnectResult.FAILED_NET_ERROR);
				}
			});
		}
	}

	private void openActivity(Class<?> activityClass, Intent intent) {
		// A null intent gets an empty one, so callers pass an intent only when they need extras.
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(this, activityClass);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps the timer from firing after the screen is gone.
		if (timer != null) {
			timer.cancel();
		}
		authHelper.dismiss();
		super.onDestroy();
	}
}
