package com.priviren.newwifijd.widget.activity;

import android.view.KeyEvent;
import android.view.View;

// 返回键时让网页后退
final class BackKeyListener implements View.OnKeyListener {
    final GetSohuVipActivity activity;
    BackKeyListener(GetSohuVipActivity act) {
        activity = act;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)
                && (activity.webView != null) && activity.webView.canGoBack()) {
            activity.webView.goBack();
            // The step back consumes the key, so the page stays open.
            return true;
        }
        // Without history the key reaches the activity, which closes the page.
        return false;
    }
}
