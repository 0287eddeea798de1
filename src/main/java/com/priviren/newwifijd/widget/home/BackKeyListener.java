package com.priviren.newwifijd.widget.home;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p>
 * Title: 网络视频界面WebView的返回键监听,可后退时后退一页
 * </p>
 */
final class BackKeyListener implements View.OnKeyListener {
	/**
	 * BackKeyListener.
	 * 
	 * @param videoFragment
	 *            所属的视频 Fragment
	 * 
	 */
	BackKeyListener(VideoFragment videoFragment) {
		this.videoFragment = videoFragment;
	}

	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, so the key-up of the same press does not go back a
		// second page.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& videoFragment.webView != null) {
			if (videoFragment.webView.canGoBack()) {
				videoFragment.webView.goBack(); // goBack()表示返回WebView的上一页面
				return true;

			} else {
				return false;
			}
		}
		// Returns false when no page was gone back, so the event still reaches other handlers.
		return false;
	}

	final VideoFragment videoFragment;
}
