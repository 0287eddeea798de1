/*
 * Leaves the guide: starts WelcomeActivity, then finishes GuideActivity so Back does not return to
 * the guide pages.
 */
package com.priviren.newwifijd.widget.activity;

import android.content.Intent;
import android.view.View;

// 进入欢迎页并关闭引导页
final class StartWelcomeClickListener implements View.OnClickListener {
    final GuideActivity activity;
    StartWelcomeClickListener(GuideActivity act) {
        activity = act;
    }

    public void onClick(View view) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
