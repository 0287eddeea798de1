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
        }
        // Always returning false lets the key event reach other handlers, even after the page went
        // back.
        return false;
    }
}
