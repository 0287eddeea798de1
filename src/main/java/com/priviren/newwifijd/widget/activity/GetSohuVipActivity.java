/*
 * Shows a WebView that fills the container in one of two modes, chosen by the "doWhat" extra.
 * "showVideo" loads a fixed video page, and "getVip" appends the "mainFrag" extra to
 * ServerUrls.vipMacUrl and loads that. A missing or other value keeps mode 0, the video mode. On
 * destroy, the WebView is torn down and the int setting keyed by mainFrag is set to 2; finish
 * always reports resultCodeDone.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.priviren.newwifijd.R;
import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.xcloud.AppSession;

public class GetSohuVipActivity extends BaseNewWiFiJDActivity {
	WebView webView;

	private LinearLayout webContainer;

	private String baseUrl = ServerUrls.vipMacUrl;

	private String mainFrag;

	private String videoUrl = "http://m.film.sohu.com";

	// 模式；显示视频 ，获取Vip账号
	private int mode = 0;

	public final int showVideoMode = 0;

	public final int getVipMode = 1;

	/**
	 * Every finish reports this code to the caller.
	 */
	private final int resultCodeDone = 1001;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		System.out.println("onCreate");
		setContentView(R.layout.activity_web_get_vip);
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			String doWhatString = intent.getStringExtra("doWhat");
			if ("showVideo".equals(doWhatString)) {
				mode = showVideoMode;
			} else if ("getVip".equals(doWhatString)) {
				mode = getVipMode;
				mainFrag = intent.getStringExtra("mainFrag");
				// Java string concatenation appends "null" when the extra is missing.
				baseUrl += mainFrag;
			}
		}

		// The WebView is made in code with the application context and added to the container, not
		// declared in the layout.
		webView = new WebView(this.getApplicationContext());
		webContainer = (LinearLayout) findViewById(R.id.web_get_vip_container);
		// Both -1 values are MATCH_PARENT, so the view fills the container.
		webContainer.addView(webView, new ViewGroup.LayoutParams(-1, -1));

		// Build.VERSION.SDK is a string, parsed here as the API level.
		if (Integer.valueOf(Build.VERSION.SDK) >= 14) {
			this.getWindow().setFlags(16777216, 16777216);
		}
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setOnKeyListener(new BackKeyListener(this));
		webView.setWebViewClient(new VideoWebViewClient(this));
		webView.setWebChromeClient(new VideoWebChromeClient(this));
		webView.getSettings().setDefaultTextEncodingName("GBK");

		// 判断模式
		switch (mode) {
		case showVideoMode:
			webView.loadUrl(videoUrl);
			System.out.println("showVideoUrl:" + videoUrl);
			break;
		case getVipMode:
			webView.loadUrl(baseUrl);
			System.out.println("----u----r----l---" + baseUrl);
			// Result 1 is set on load and replaced with resultCodeDone when the page finishes.
			setResult(1);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
		// mainFrag is set only in getVip mode, so in video mode the setting key is null.
		AppSession.getInstance()
				.putIntSetting(mainFrag, 2);
		this.finish();
	}

	@Override
	public void finish() {
		// The result goes to the caller when finish runs, so the done code is set first.
		setResult(resultCodeDone, null);
		super.finish();
	}

	@Override
	public void onPause() {
		super.onPause();
		webView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.onResume();
	}
}
