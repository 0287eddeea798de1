/*
 * Background thread that asks the native library to drop the connection for this device's id, then
 * notifies CorrespondenceHelper only after that call returns.
 */
package com.priviren.xcloud.correspondence;

import com.priviren.xcloud.util.SystemUtils;

final class DisconnectThread extends Thread {
    @Override
    public final void run() {
        CorrespondenceHelper.connection.DisConnectRemote(SystemUtils
                .getDeviceId(CorrespondenceHelper.appSession.getContext()));
        CorrespondenceHelper.onDisconnected();
    }
}
