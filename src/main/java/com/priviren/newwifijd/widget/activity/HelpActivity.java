/*
 * Loads the help page bundled in the app's assets into a WebView, with JavaScript on and overview
 * mode plus wide viewport so the page is fitted to the screen width.
 */
package com.priviren.newwifijd.widget.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.priviren.newwifijd.R;

public class HelpActivity extends BaseNewWiFiJDActivity {
	private WebView helpView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		helpView = (WebView) this.findViewById(R.id.help_view);
        WebSettings settings = helpView.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        helpView.loadUrl("file:///android_asset/doc/help.html");

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After destroy the WebView cannot be used again, so the reference is dropped.
		helpView.destroy();
		helpView = null;
	}
}
