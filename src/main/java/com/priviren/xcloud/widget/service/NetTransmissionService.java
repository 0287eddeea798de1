/*
 * Hosts the transfer machinery: two task managers, a heartbeat keeper, mount and sync monitors,
 * and database helpers, all built in onCreate. It registers with NetworkMonitor and four
 * AppSession listener lists, and its callbacks start, stop, pause or resume transfers according to
 * network type, settings, connection results and remote mount status. onStart runs one operation
 * per numeric action string, including a repeating auto-connect timer. onDestroy removes every
 * registration, cancels auto-connect, starts DestroyThread and closes the database helpers.
 */
package com.priviren.xcloud.widget.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.AttachCallback;
import com.priviren.xcloud.callback.ChangeCallback;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.LoadCallback;
import com.priviren.xcloud.callback.SwapCallback;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.correspondence.DownloadHandler;
import com.priviren.xcloud.database.DatabaseHolder;
import com.priviren.xcloud.database.SettingDao;
import com.priviren.xcloud.database.UserStore;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.UserSettings;
import com.priviren.xcloud.services.impl.ConnectionKeeper;
import com.priviren.xcloud.services.impl.DLNAControlServiceImpl;
import com.priviren.xcloud.services.impl.MountStatusMonitor;
import com.priviren.xcloud.services.impl.SyncStatusMonitor;
import com.priviren.xcloud.services.impl.TransferTaskManager;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.util.NotificationHelper;

import java.io.IOException;
import java.util.Timer;

/**
 * NetTransmissionService is used to service for transmission. It can start / stop transmission service or manage transmission tasks.
 */
public class NetTransmissionService extends Service implements FinishCallback, AttachCallback, ChangeCallback,
		SwapCallback, LoadCallback {

	/**
	 * Fetched once when the class is initialised, and shared by every instance and callback.
	 */
	static final AppSession appCore = AppSession.getInstance();
	/**
	 * Monitor remote storage device mount status.
	 */
	MountStatusMonitor mountStatusMonitor;
	/**
	 * xcloud sync status monitor for synchronization
	 */
	SyncStatusMonitor syncStatusMonitor;
	/**
	 * DLNA device control service.
	 */
	private DLNAControlServiceImpl dlnaControlService;

	private DatabaseHolder databaseHolder;
	UserStore userStore;
	SettingDao settingDao;

	ConnectionKeeper connectionKeeper;
	/**
	 * The timer to auto connect.
	 */
	private Timer autoConnectTimer;
	/**
	 * Indicate whether there is an auto connect task is working.
	 */
	private volatile boolean autoConnecting = false;
	/**
	 * Auto connect interval time.
	 */
	private int autoConnectIntervalMs = 60 * 1000;
	/**
	 * Transfer task manager.
	 */
	TransferTaskManager taskManager;

	TransferTaskManager2 taskManager2;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Each helper receives the application context rather than the service.
		connectionKeeper = new ConnectionKeeper(getApplicationContext());
		this.taskManager = new TransferTaskManager(getApplicationContext());
		this.taskManager2 = new TransferTaskManager2(getApplicationContext());
		this.mountStatusMonitor = MountStatusMonitor.getInstance();
		this.syncStatusMonitor = SyncStatusMonitor.getInstance();
		this.userStore = new UserStore(getApplicationContext());
		this.settingDao = new SettingDao(getApplicationContext());
		this.databaseHolder = new DatabaseHolder(getApplicationContext());
		this.dlnaControlService = DLNAControlServiceImpl.getInstance();
		
		// Each registration here is removed in onDestroy; the connection listener, though added at
		// the head, is removed with removeConnectionListener.
		NetworkMonitor.addListener(this);

		appCore.addSettingListener(this);
		appCore.addConnectionListenerAtHead(this);
		appCore.addContextListener(this);
		appCore.addStatusListener(this);
	}

	@Override
	public void onDestroy() {
		// Listeners are removed and auto-connect is cancelled before DestroyThread starts and the
		// helpers close; super.onDestroy runs last.
		NetworkMonitor.removeListener(this);
		appCore.removeSettingListener(this);
		appCore.removeConnectionListener(this);
		appCore.removeContextListener(this);
		appCore.removeStatusListener(this);

		this.cancelAutoConnect();

		DestroyThread task = new DestroyThread(this);
		task.start();
		
		if (this.userStore != null)
			this.userStore.close();
		if (this.settingDao != null)
			this.settingDao.close();
		if (this.databaseHolder != null)
			this.databaseHolder.close();
		
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		if (appCore.getContext() == null) {
			appCore.setContext(getApplicationContext());
		}
		if (intent != null) {
			String action = intent.getAction();
			// Action codes: 1 and 3 start and stop taskManager; 2 and 4 start and stop
			// taskManager2's worker; 5, 6 and 7 start, stop and interrupt the heartbeat; 8 and 9
			// start and cancel auto-connect; 10 and 11 call b and c on DownloadHandler; 12 and 13
			// wake the mount and sync monitors. Other or null actions do nothing.
			if ("1".equals(action)) {
				this.taskManager.start();
			} else if ("2".equals(action)) {
				this.taskManager2.startWorker();
			} else if ("3".equals(action)) {
				this.taskManager.stop();
			} else if ("4".equals(action)) {
				this.taskManager2.stopWorker();
			} else if ("5".equals(action)) {
				this.connectionKeeper.startHeartbeat();
			} else if ("6".equals(action)) {
				this.connectionKeeper.stopHeartbeat();
			} else if ("7".equals(action)) {
				this.connectionKeeper.interruptHeartbeat();
			} else if ("8".equals(action)) {
				// A repeated "8" while auto-connect runs is ignored. Otherwise a fresh Timer is
				// made, because a cancelled java.util.Timer cannot schedule again, and
				// AutoConnectTask runs at once and then every 60 000 ms.
				if (!autoConnecting) {
					if (autoConnectTimer != null) {
						autoConnectTimer.cancel();
					}
					Logger.debugTagged("newifiJD", "后台自动连接任务启动");
					autoConnectTimer = new Timer();
					autoConnecting = true;
					autoConnectTimer.schedule(new AutoConnectTask(this), 0,
							autoConnectIntervalMs);
				}
			} else if ("9".equals(action)) {
				this.cancelAutoConnect();
			} else if ("10".equals(action)) {
				try {
					DownloadHandler.getInstance().b();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else if ("11".equals(action)) {
				DownloadHandler.getInstance().c();
			} else if ("12".equals(action)) {
				this.mountStatusMonitor.wake();
			} else if ("13".equals(action)) {
				this.syncStatusMonitor.wake();
			}
		}
	}

	/**
	 * Cancel the auto connect task.
	 */
	final synchronized void cancelAutoConnect() {
		// Acts only when auto-connect is on and a timer exists. The cancelled timer stays
		// referenced but is never reused, since action 8 creates a new one.
		if (autoConnecting && (autoConnectTimer != null)) {
			Logger.debugTagged("newifiJD", "后台自动连接任务停止");
			autoConnectTimer.cancel();
			autoConnecting = false;
		}
	}

	@Override
	public void onCancel() {
		// Runs outside the try, so the mount monitor stops even if a later step throws; an
		// exception below is printed and skips the remaining steps.
		this.mountStatusMonitor.stop();

		try {
			if (appCore.isAutoNotifyWhenConnected()) {
				NotificationManager nm = (NotificationManager) getApplicationContext()
						.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.cancel(9);
			}
			this.taskManager.stop();
			TransferTaskManager2
					.stopWorkersOfType(
							TaskType.TASK_XCLOUD_SHARE_DOWNLOAD, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttach(Context context) {
	    AttachThread task = new AttachThread(this, context);
	    task.start();
	}

	@Override
	public void onFinish(Device device, boolean connected) {
		// The mount monitor starts on every connection result, before the notification, dialog and
		// task steps, whose exceptions are only printed.
		mountStatusMonitor.start();
		
		try {
			if ((appCore.isAutoNotifyWhenConnected())
					&& (appCore.hasPendingTasks())) {

				// Both branches show the same connected text with the device name; only the
				// boolean argument differs, false when connected and true otherwise.
				if (connected)
					NotificationHelper.showNotification(getApplicationContext(),
							getString(R.string.app_name), getApplicationContext().getString(R.string.notification_connected,
									device.getName()), false,
							R.drawable.icon_notification);
				else {
					NotificationHelper.showNotification(getApplicationContext(),
							getString(R.string.app_name), getApplicationContext().getString(R.string.notification_connected,
									device.getName()), true,
							R.drawable.icon_notification);
				}
			}
			if (appCore.isAutoShowReconnectDialog())
				CorrespondenceHelper.dismissDialog();

			// Connecting to a device whose key differs from the previous one clears every task in
			// both managers; with no previous device, tasks are kept.
			if ((appCore.getPreConnectedDevice() != null)
					&& (!device.getKey().equals(
							appCore.getPreConnectedDevice().getKey()))) {
				TransferTaskManager.clearAll();
				TransferTaskManager2.clearAll(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoad(UserSettings settings) {
		// Example: with only-Wi-Fi set and any non-Wi-Fi type, including none, both managers stop.
		// With only-Wi-Fi off and any network, or with only-Wi-Fi set and on Wi-Fi, both start.
		// With only-Wi-Fi off and no network, nothing changes. Null settings do nothing.
		if (settings != null) {
			if (settings.isOnlyWifi()
					&& appCore.getNetworkType() != NetworkType.NETWORK_TYPE_WIFI) {
				taskManager.stop();
				taskManager2.stopWorker();
			} else if (!settings.isOnlyWifi()
					&& appCore.getNetworkType() != NetworkType.NETWORK_TYPE_NONE) {
				taskManager.start();
				taskManager2.startWorker();
			} else if (settings.isOnlyWifi()
					&& appCore.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
				taskManager.start();
				taskManager2.startWorker();
			}
		}
	}

	@Override
	public void onChanged(NetworkType networkType) {
		// Every network change stops both managers and interrupts the heartbeat, whatever the new
		// type; an exception while stopping a manager skips the interrupt.
		try {
			if (null != taskManager)
				this.taskManager.stop();
			if (null != taskManager2)
				this.taskManager2.stopWorker();
			try {
				connectionKeeper.interruptHeartbeat();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSwap(MountStatus oldStatus, MountStatus currentStatus) {
		System.out.println("onRemoteStorageMountStatusChanged , preStatus---->" + oldStatus
				+ "   curStatus--->" + currentStatus);
		// True when the new status is STATUS_NOT_MOUNT and the old one was not
		// STATUS_INIT_AND_CHECKING. For example, MOUNTED to NOT_MOUNT pauses all tasks, while
		// INIT_AND_CHECKING to NOT_MOUNT does nothing.
		boolean mounted = (oldStatus != MountStatus.STATUS_INIT_AND_CHECKING) && (currentStatus == MountStatus.STATUS_NOT_MOUNT);
		if (mounted) {
			// The sync monitor stops only on low battery; tasks are paused either way.
			if (appCore.isLowBattery()) {
				syncStatusMonitor.stop();
			}

			TransferTaskManager.pauseAllTasks(getApplicationContext());
			TransferTaskManager2.pauseAll(getApplicationContext());
		} else if (currentStatus == MountStatus.STATUS_MOUNTED) {
			// Reaching STATUS_MOUNTED from any status resumes both managers and starts their
			// services; other statuses change nothing.
			TransferTaskManager.resumeAllTasks(getApplicationContext());
			TransferTaskManager.startTransferService(getApplicationContext());
			TransferTaskManager2.resumeAll(getApplicationContext());
			TransferTaskManager2.startTransmissionService(getApplicationContext());
		}
	}
}
