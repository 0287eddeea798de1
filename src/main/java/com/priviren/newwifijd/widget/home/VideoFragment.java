package com.priviren.newwifijd.widget.home;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.newwifijd.widget.expand.LoadingDialog;
import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.services.impl.RouterAuthManager;
import com.priviren.xcloud.services.impl.RouterService;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.widget.expand.ToastUtil;

/**
 * Shows the video portal in a WebView. When the router MAC or login is missing, it first checks
 * login and fetches the device model, then loads the page.
 */
public final class VideoFragment extends StackFragment implements FinishCallback {

	/**
	 * 在 onPause 时置位的标志。
	 * */
	private static boolean paused = false;
	/**
	 * Field webView: WebView to load online video.
	 */
	WebView webView;
	/**
	 * Field firstLoad: Flag indicates if first load completed.
	 */
	boolean firstLoad = true;
	/**
	 * The url of the last non-player page the WebView started loading.
	 */
	static String lastVideoUrl;
	/**
	 * WebView load progress, 0 means just starts.
	 */
	int progress = 0;

	/**
	 * Field macId: content returned from server.
	 */
	String macId;

	/**
	 * Field loaderThread: thread to get macId from server.
	 */
	Thread loaderThread;
	/**
	 * Field loadingDialog: dismissed once the macId arrives.
	 */
	LoadingDialog loadingDialog;
	/**
	 * Field appCore: Application core entry.
	 */
	AppSession appCore = AppSession.getInstance();

	/**
	 * Field deviceManager: Device manager.
	 */
	private RouterService deviceManager;
	private VideoHelper videoHelper;
	private SharedPreferences localMacPrefs = null;
	SharedPreferences.Editor localMacEditor = null;

	private RouterAuthManager networkManager = RouterAuthManager.getInstance();

	private void loadVideo() {
		if (isActivityAlive()) {
			// With no network only a toast appears, and no login check starts.
			if (appCore.getNetworkType() == NetworkType.NETWORK_TYPE_NONE) {
				ToastUtil.showText(getString(R.string.no_connection), Toast.LENGTH_SHORT);
			} else {
				// The callback chain ends in MacLoadRunnable, which loads the page once a
				// non-empty device model arrives.
				networkManager.checkLogin(getMainActivity(), new MacCallback(this));
			}
		}
	}

	@Override
	public final void onCancel() {
	}

	/**
	 * Method onCreate: Setup activity.
	 * 
	 * @see android.support.v4.app.Fragment#onCreate(Bundle)
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appCore.addConnectionListener(this);
		localMacPrefs = getMainActivity().getSharedPreferences("LocalMac_xml", 0);
		localMacEditor = localMacPrefs.edit();
		// Restores the last saved "localmac" value into the session when it holds no router MAC
		// yet (MainActivity fills it from Router_Mac), so a known MAC is not cleared.
		if (TextUtils.isEmpty(appCore.getLastMessage())) {
			appCore.setLastMessage(localMacPrefs.getString("localmac", ""));
		}
		deviceManager = RouterService.getInstance(getMainActivity());
	}

	/**
	 * Method onCreateView: Setup views.
	 * 
	 * @see android.support.v4.app.Fragment#onCreateView(LayoutInflater,
	 *      ViewGroup, Bundle)
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println("onCreateView");
		View fragView = inflater.inflate(R.layout.toolsfragment, null);
		appCore.addConnectionListener(this);
		videoHelper = new VideoHelper(this, this.getMainActivity());
		webView = (WebView) fragView.findViewById(R.id.tools_wv);
		WebSettings settings = webView.getSettings();
		// GBK applies to pages that declare no encoding. With the cache off, each load fetches
		// fresh content.
		settings.setDefaultTextEncodingName("GBK");
		settings.setJavaScriptEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.setWebViewClient(new VideoWebViewClient(this));

		webView.setWebChromeClient(new VideoChromeClient(this));

		webView.setOnKeyListener(new BackKeyListener(this));
		// Loads directly only with the router MAC, a login and a connection. With no connection a
		// blank page loads. Otherwise the page goes through loadVideo.
		if (!TextUtils.isEmpty(appCore.getLastMessage()) && appCore.isLogin() && appCore.isConnected()) {
			final String url = ServerUrls.vodUrl + "macId=" + appCore.getLastMessage();
			Logger.debug("Loading sohu video url:" + url);
			webView.loadUrl(url);
		} else {
			if (!appCore.isConnected()) {
				Logger.debug("Not connected to device, loading blank page.");
				webView.loadUrl("about:blank");
			} else {
				loadVideo();
			}
		}
		return fragView;
	}

	@Override
	public final void onFinish(Device device, boolean isTimeout) {
	}

	@Override
	public final void onHiddenChanged(boolean hidden) {
		System.out.println("onHiddenChanged");
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads on becoming visible only until VideoWebViewClient clears firstLoad. After
			// that, showing the fragment keeps the current page.
			if ((!TextUtils.isEmpty(appCore.getLastMessage()) && appCore.isLogin() && appCore.isConnected() && firstLoad)) {
				final String url = ServerUrls.vodUrl + "macId=" + appCore.getLastMessage();
				Logger.debug("Loading sohu video url:" + url);
				webView.loadUrl(url);
			} else {
				if (appCore.isConnected()) {
					if (firstLoad)
						loadVideo();
				} else {
					// With no connection, this toast appears every time the fragment becomes
					// visible, even after a completed first load.
					ToastUtil.showResource(R.string.no_device, Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Method onPause: Mark the fragment as paused.
	 * 
	 * @see android.support.v4.app.Fragment#onPause()
	 */
	@Override
	public final void onPause() {

		// paused is static, so it is shared by all instances, and this class only ever sets it to
		// true.
		paused = true;
		super.onPause();
	}

	/**
	 * @see android.support.v4.app.Fragment#onResume()
	 */
	@Override
	public final void onResume() {
		super.onResume();
	}

	/**
	 * @see android.support.v4.app.Fragment#onStart()
	 */
	@Override
	public final void onStart() {
		super.onStart();
	}

	/**
	 * @see android.support.v4.app.Fragment#onDestroy()
	 */
	@Override
	public final void onDestroy() {
		appCore.removeConnectionListener(this);
		super.onDestroy();
	}
}
