package com.priviren.xcloud.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.widget.broadcast.BatteryChangedReceiver;
import com.priviren.xcloud.widget.broadcast.NetworkChangeReceiver;
import com.priviren.xcloud.widget.broadcast.ScreenChangeReceiver;
import com.priviren.xcloud.widget.service.NetTransmissionService;

/**
 * Runs the startup sequence against the Application context, so the receivers registered here stay
 * registered for the life of the process.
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

        // 注册屏幕广播
        ScreenChangeReceiver screenChangeReceiver = new ScreenChangeReceiver();
        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);
        // Each call creates and registers new receivers and nothing here unregisters them, so a
        // second call would add a second set of receivers.
        application.registerReceiver(screenChangeReceiver, screenIntentFilter);

        // 注册电池电量
        BatteryChangedReceiver batteryChangedReceiver = new BatteryChangedReceiver();
        IntentFilter batteryIntentFilter = new IntentFilter();
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the last battery
        // state as soon as it is registered.
        batteryIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        batteryIntentFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        batteryIntentFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        application.registerReceiver(batteryChangedReceiver, batteryIntentFilter);

        // 注册网络变化广播
        NetworkChangeReceiver netStatusReceiver = new NetworkChangeReceiver();
        IntentFilter netStatusIntentFilter = new IntentFilter();
        netStatusIntentFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        application.registerReceiver(netStatusReceiver, netStatusIntentFilter);
        
        // These flags are forced to false after registration on every call, whatever loadSettings
        // set before.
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
