/*
 * Stores each connect result in the shared CorrespondenceHelper.loginResult field, replacing the
 * previous one.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.callback.ConnectCallback;
import com.priviren.xcloud.constant.ConnectResult;

final class StatusCallback implements ConnectCallback {
    @Override
    public final void onConnectResult(ConnectResult result) {
        CorrespondenceHelper.loginResult = result;
    }
}
