package com.priviren.xcloud.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.widget.service.NetTransmissionService;

/**
 * Runs the startup sequence against the Application context.
 */
public final class AppBootstrap {

    /**
     * Holds the AppSession.getInstance() result taken when this class is first loaded.
     */
    static AppSession facade = AppSession.getInstance();

    public static void initialize(Application application) {
        // The session gets its context before settings are loaded and before the service and
        // receivers start.
        AppSession.getInstance().setContext(application);
        AppSession.getInstance().loadSettings();

        // 检测当前网络类型
        NetworkType networkType = NetworkMonitor.getNetworkType(application);
        AppSession.getInstance().setNetworkType(networkType);

        // 启动网络传输服务
        application.startService(new Intent(application, NetTransmissionService.class));

        // The screen, battery and network receivers are registered once, by StartupThread.

        // These flags are forced to false on every call, whatever loadSettings set before.
        AppSession.getInstance().setSystemWaiting(false);
        AppSession.getInstance().setConfigAutoReconnect(false);
        facade.setAutoNotifyWhenConnected(false);
        facade.setAutoShowReconnectDialog(false);
        facade.setLowBattery(false);
    }

    /**
     * Starts the same service as initialize with action "10". If the service is already running,
     * Android delivers the new intent to it again.
     */
    public static void startNetService(Context context) {
        Intent startIntent = new Intent(context, NetTransmissionService.class);
        startIntent.setAction("10");
        context.startService(startIntent);
    }
}
