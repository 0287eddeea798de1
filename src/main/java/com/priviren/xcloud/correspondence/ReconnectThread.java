package com.priviren.xcloud.correspondence;

import android.app.Activity;

import com.priviren.xcloud.constant.ConnectResult;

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
        if (CorrespondenceHelper.appState.isConnected()) {
            result = ConnectResult.SUCCESS_AND_CONNECTED;
        } else {
            CorrespondenceHelper.resetConnection(activity);
            result = CorrespondenceHelper.connectDevice(activity, address,
                    CorrespondenceHelper.lastUserInfo.getUserName(),
                    CorrespondenceHelper.lastUserInfo.getPassword());
        }

        activity.runOnUiThread(new ReconnectResultTask(this, result, activity,
                address));
    }
}
