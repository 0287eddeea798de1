package com.priviren.newwifijd.widget.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.priviren.newwifijd.common.ServerUrls;
import com.priviren.newwifijd.widget.activity.PlaySoHuVideo;
import com.priviren.xcloud.util.Logger;

/**
 * <p>
 * Title: WebViewClient 网络视频界面的WebViewClient,用于判断第一次load是否完成、截取播放页交给播放界面
 * </p>
 */
final class VideoWebViewClient extends WebViewClient {
	/**
	 * VideoWebViewClient.
	 * 
	 * @param videoFragment
	 *            所属的视频 Fragment
	 * 
	 */
	VideoWebViewClient(VideoFragment videoFragment) {
		this.videoFragment = videoFragment;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		Logger.debugTaggedWithRemote("Video", "onPageFinished: " + url, true);
		super.onPageFinished(view, url);

		// firstLoad is cleared only when the finished url contains vodMacUrl and progress has
		// reached 100. Any other finish keeps the reload-on-show behaviour.
		if (url.contains(ServerUrls.vodMacUrl) && videoFragment.progress == 100) {
			videoFragment.firstLoad = false;
		}
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		Logger.debugTaggedWithRemote("Video", "onPageStarted: " + url, true);
		// Player pages are skipped, so lastVideoUrl keeps the page that led to the player.
		if (!url.contains("player.html?")) {
			VideoFragment.lastVideoUrl = url;
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Player links open in PlaySoHuVideo instead of the WebView, and returning true stops the
		// WebView load. The url already contains "?", so the router MAC is appended with "&macId=".
		if (url.contains("player.html?")) {
			Intent intent = new Intent(videoFragment.getMainActivity(), PlaySoHuVideo.class);

			Bundle bundle = new Bundle();
			bundle.putString("videoUrl", url + "&macId=" + videoFragment.appCore.getLastMessage());
			intent.putExtras(bundle);
			videoFragment.startActivity(intent);
			return true;
		} else {
			return false;
		}
	}

	final VideoFragment videoFragment;

}
