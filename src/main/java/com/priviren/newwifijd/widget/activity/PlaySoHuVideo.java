/*
 * Plays a video page in a full-window WebView loaded from the "videoUrl" extra. Back first steps
 * through the page history. When there is none left, it returns to the video tab: a live
 * MainActivity that is also the session's current activity is switched to video mode directly,
 * otherwise a new MainActivity is started with showMode "showVideo". Either way this activity then
 * finishes, and openVideoTab gives other classes the same exit.
 */
package com.priviren.newwifijd.widget.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.priviren.xcloud.AppSession;

import java.util.Iterator;

public class PlaySoHuVideo extends BaseNewWiFiJDActivity {

    private WebView webView;
    private String videoUrl;

    /**
     * Looks through appManager's pending list for the first MainActivity that is not finishing.
     */
    private void showVideoTab() {
        MainActivity mainActivity = null;
        boolean exist = false;
        Iterator<Activity> iterator = appManager.getPendingList().iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity instanceof MainActivity && !activity.isFinishing()) {
                mainActivity = (MainActivity) activity;
                exist = true;
                break;
            }
        }
        // 当前不存在主Activity要先打开
        if (!exist) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("showMode", "showVideo");
            startActivity(intent);
            finish();
        } else {
            // A MainActivity that exists but is not the session's current activity is handled like
            // a missing one and started again through an intent.
            if (AppSession.getInstance().getActivity() != mainActivity) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("showMode", "showVideo");
                startActivity(intent);
                finish();
            } else {
                mainActivity.setMode(MainMode.MODE_MAIN_VIDEO);
                finish();
            }
        }
    }

    static void openVideoTab(PlaySoHuVideo activity) {
        activity.showVideoTab();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The WebView is built on the application context rather than on this activity.
        webView = new WebView(getApplicationContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(webView, lp);
        Intent intent = getIntent();

        if (intent != null) {
            // The URL is read from the extras only when an intent is present, and it is loaded as
            // given.
            videoUrl = intent.getExtras().getString("videoUrl");
        }
        if (Integer.valueOf(Build.VERSION.SDK) >= 14) {
            // 16777216 = (1 << 24)
            this.getWindow().setFlags(16777216, 16777216);
        }

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new VideoPlayerWebClient(this));
        webView.setWebChromeClient(new VideoChromeClient(this));
        // 设置中文编码
        webView.getSettings().setDefaultTextEncodingName("GBK");
        // Wide viewport together with overview mode zooms the page out so its content width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLayoutAlgorithm(
                WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webView.loadUrl(videoUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy releases the WebView.
        webView.removeAllViews();
        webView.destroy();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, back steps back in the WebView. Without it, back leaves for the video
        // tab. Either way the key is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 设置back键可以返回上一页面
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                showVideoTab();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwarding pause and resume lets the WebView suspend and restart its own processing
        // along with the activity.
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }
}
