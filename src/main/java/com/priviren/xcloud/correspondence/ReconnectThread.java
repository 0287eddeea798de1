/*
 * Background thread that produces a ConnectResult. An already connected session counts as success
 * at once; otherwise it disconnects and logs in again to the same address. It then posts the
 * result to the UI thread as a ReconnectResultTask.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;

import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.model.UserInfo;

final class ReconnectThread extends Thread {
    ReconnectThread(final ShowProgressTask progressTask,
                           final Activity activity, final String address) {
        this.activity = activity;
        this.address = address;
    }

    private final Activity activity;
    private final String address;

    @Override
    public final void run() {
        ConnectResult result;
        if (CorrespondenceHelper.appSession.isConnected()) {
            result = ConnectResult.SUCCESS_AND_CONNECTED;
        } else {
            // Disconnect runs first, then login with the current user's name and password, or
            // nulls for both when currentUser is null.
            CorrespondenceHelper.disconnect(activity);
            // 游客没有用户信息
            UserInfo user = CorrespondenceHelper.currentUser;
            result = CorrespondenceHelper.login(activity, address,
                    user == null ? null : user.getUserName(),
                    user == null ? null : user.getPassword());
        }

        activity.runOnUiThread(new ReconnectResultTask(this, result, activity,
                address));
    }
}
