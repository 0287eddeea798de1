/*
 * Keeps one shared store of the app's runtime state: the signed-in user and login flags, the
 * device being connected, the current and previous devices, user settings, network, battery and
 * screen values, and the listener lists tied to them. Callers change state through setters such as
 * setUser, setConnectingDevice and updateConnectionState, which work out whether anything really
 * changed and only then notify the matching listeners. A few values are persisted through
 * ConfigManager by loadSettings, saveSettings and the last-login setters. The wider state is
 * copied to and from an Android Bundle by saveToBundle and loadFromBundle. setContext must be
 * called before any method that reaches preferences or starts a service, since those use the
 * stored context.
 */
package com.priviren.xcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceDiskInfo;
import com.priviren.xcloud.model.ConnectStatus;
import com.priviren.xcloud.model.AuthType;
import com.priviren.xcloud.model.UserSettings;
import com.priviren.xcloud.callback.RetryCallback;
import com.priviren.xcloud.callback.ErrorCallback;
import com.priviren.xcloud.callback.SelectionMarker;
import com.priviren.xcloud.callback.ExtraMarker;
import com.priviren.xcloud.callback.AttachCallback;
import com.priviren.xcloud.callback.SwapCallback;
import com.priviren.xcloud.callback.LoadCallback;
import com.priviren.xcloud.callback.FilterCallback;
import com.priviren.xcloud.callback.FinishCallback;
import com.priviren.xcloud.callback.HookMarker;
import com.priviren.xcloud.constant.ChannelType;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.services.impl.TransferQueue;
import com.priviren.xcloud.util.NetworkMonitor;
import com.priviren.xcloud.util.RecordCacheManager;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.ConfigManager;
import com.priviren.xcloud.util.ConfigEditor;
import com.priviren.xcloud.util.ListenerRegistry;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Callers get the single instance through getInstance; the private constructor stops any other
 * code from creating a second one.
 */
public final class AppSession implements Serializable
{
  private boolean useThunderInHttp;
  private boolean autoShowReconnectDialog;
  private Context context;
  private Activity activity;
  /**
   * The no-argument Handler binds to the Looper of the thread that runs the constructor, so the
   * first getInstance call has to come from a thread with a Looper, normally the main thread.
   */
  private Handler mainHandler = new Handler();
  /**
   * String-keyed integers written by putIntSetting and read by getIntSetting; router MACs from
   * setRouterType share this map with any other key.
   */
  private Map intSettings = new HashMap();
  private boolean configAutoReconnect;
  private int configHeartbeatInterval;
  /**
   * Created lazily inside the synchronized getInstance, so two threads racing on the first call
   * still see one object.
   */
  private static AppSession instance;
  private boolean enabled = false;

  /**
   * getPendingList hands this list out directly, and hasPendingTasks treats it as empty when it is
   * null or has no entries.
   */
  private List pendingList = new LinkedList();
  private boolean firstRun = true;
  private NetworkType networkType = NetworkType.NETWORK_TYPE_NONE;
  private List settingListeners = new ArrayList();
  private List connectionListeners = new ArrayList();
  private List deviceChangeListeners = new ArrayList();
  private List userListeners = new ArrayList();
  private List loginStateListeners = new ArrayList();
  private List cleanupListeners = new ArrayList();
  private List contextListeners = new ArrayList();
  private List refreshCallbacks = new ArrayList();
  private List taskListeners = new ArrayList();
  private List stopCallbacks = new ArrayList();
  private FilterCallback connectionCallback;
  private List statusListeners = new ArrayList();
  private List deviceInfoListeners = new ArrayList();

  private boolean mainGuideShown = true;
  private boolean guideShown = true;
  private boolean openSyncGuideShown = true;

  private int preVersionCode = 0;
  private long lastClearImageCacheTime = System.currentTimeMillis();

  private long lastClearGarbageTime = System.currentTimeMillis();

  private List syncDirectoryList;
  private ChannelType channelType = ChannelType.CHANNEL_DEFAULT;
  private boolean onlyWifiTransferDefault = true;
  private boolean chargeOnlyDefault = false;
  public static long startTime;
  private boolean lowBattery = false;
  private String extraText = "";
  private String lastMessage = "";
  private int screenWidth;
  private int screenHeight;
  private String currentActivityName;
  private volatile boolean disconnecting;

  private AppSession() {
  }

  /**
   * The first call creates the instance. Later calls return that same object, and the class lock
   * keeps creation to one.
   */
  public static synchronized AppSession getInstance() {
    if (instance == null) {
      instance = new AppSession();
    }
    return instance;
  }

  public final int getBatteryLevel()
  {
    return this.batteryLevel;
  }

  /**
   * Hands back a copy, so callers that edit the result leave the session unchanged; they go
   * through setSetting or updateSettingFlag instead. If no setting is held yet, or copySettings
   * throws, a fresh default record from RecordCacheManager is returned, so the result is never the
   * stored object.
   */
  public final UserSettings getDeviceSetting() {
    UserSettings result; if (this.deviceSetting == null) {
      result = RecordCacheManager.createDefaultRecord();
    } else {
      try
      {
        result = this.deviceSetting.copySettings();
      } catch (Exception ex) {
        ex.printStackTrace();
        result = RecordCacheManager.createDefaultRecord();
      }
    }
    return result;
  }

  /**
   * Written by setSetting and loadFromBundle. Read through copies by getDeviceSetting and
   * notifySettingListeners, and directly by updateSettingFlag, isSettingEnabled and
   * isSettingFlagSet, which all treat null as false.
   */
  private UserSettings deviceSetting;
  private List userPayInfoList;

  public final List getUserPayInfoList()
  {
    return this.userPayInfoList;
  }

  public final void clearUserPayInfoList() {
    this.userPayInfoList = null;
  }

  private boolean autoNotifyWhenConnected;
  private UserInfo user;
  private boolean login;
  private boolean unlogin;
  private volatile boolean logining;
  private String lastLoginDeviceName;
  private String lastLoginDeviceKey;
  private ConfigManager preferences;
  private volatile boolean connecting;
  private Device connectingDevice;
  private volatile boolean connected;
  private volatile boolean connectCut;
  private volatile boolean reconnecting;
  /**
   * Holds the device demoted from curConnectedDevice by markPreConnected during
   * updateConnectionState; its permission type moves into preDevicePermissionType at the same
   * moment.
   */
  private Device preConnectedDevice;
  private AuthType preDevicePermissionType;
  /**
   * Set only through updateCurConnectedDevice or loadFromBundle. It is null whenever
   * updateConnectionState last saw a disconnect.
   */
  private Device curConnectedDevice;
  private AuthType curDevicePermissionType;
  private boolean autoLogining = false;
  private String ownerId;
  private int retryCount;
  private int uploadLimit;
  private int batteryLevel;
  private boolean systemWaiting = false;
  private boolean charging = false;
  private int sessionMode;

  /**
   * All listeners share one copy of deviceSetting, taken once before the loop. The only caller is
   * updateSettingFlag, and only after it has checked that deviceSetting is not null. An exception
   * from any listener ends the loop, so the listeners after it are skipped.
   */
  private synchronized void notifySettingListeners() {
    try {
      UserSettings settingCopy = this.deviceSetting.copySettings();
      for (LoadCallback l : (List<LoadCallback>) this.settingListeners) {
        l.onLoad(settingCopy);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called from updateConnectionState with the new device, or with null after a disconnect. A
   * device whose mount status is still null is stamped MOUNTED. For example, reconnecting to the
   * same router with a fresh Device object that has no disk info and no mount status keeps the old
   * disk info and reports MOUNTED.
   */
  private void updateCurConnectedDevice(Device device) {
    // keep the known disk info when the new device object has none yet
    if ((this.curConnectedDevice != null) && (this.curConnectedDevice.getDevDiskInfo() != null) && (device != null) && (device.getDevDiskInfo() == null)) {
      device.setDevDiskInfo(this.curConnectedDevice.getDevDiskInfo());
    }
    if ((device != null) && (device.getRemoteStorageMountStatus() == null)) {
      device.setRemoteStorageMountStatus(MountStatus.STATUS_MOUNTED);
    }
    this.curConnectedDevice = device;
  }

  /**
   * Sets the device's mount status to INIT_AND_CHECKING before storing it as the previous device,
   * so code that reads preConnectedDevice sees it as needing a new check. The same Device object
   * may still be referenced elsewhere, and it changes there too.
   */
  private void markPreConnected(Device device) {
    if (device != null) {
      device.setRemoteStorageMountStatus(MountStatus.STATUS_INIT_AND_CHECKING);
    }
    this.preConnectedDevice = device;
  }

  public final UserInfo getUser() {
    return this.user;
  }

  public final boolean isLogining() {
    return this.logining;
  }

  public final boolean isUnlogin()
  {
    return this.unlogin;
  }

  /**
   * Recomputes the login field on every call from the user object: false for no user or a tourist,
   * otherwise the user's online flag. A value stored by setLogin therefore lasts only until the
   * next call here.
   */
  public final boolean isLogin()
  {
    if ((this.user == null) || (isGuest()))
      this.login = false;
    else {
      this.login = this.user.isOnline();
    }
    return this.login;
  }

  /**
   * No user at all counts as a guest, so isLogin returns false before it ever reads isOnline.
   */
  public final boolean isGuest() {
    return this.user == null ? true : this.user.isTourist();
  }

  /**
   * An empty or null key triggers loadSettings, which reloads every preference-backed field, the
   * guide flags and clear times included, not just the key.
   */
  public final String getLastLoginDeviceKey() {
    if (TextUtils.isEmpty(this.lastLoginDeviceKey)) {
      loadSettings();
    }
    return this.lastLoginDeviceKey;
  }

  public final boolean hasPendingTasks() {
    return (this.pendingList != null) && (!this.pendingList.isEmpty());
  }

  public final boolean isFirstRun() {
    return this.firstRun;
  }

  public final boolean isConnectCut() {
    return this.connectCut;
  }

  public final boolean isReconnecting() {
    return this.reconnecting;
  }

  public final boolean isConnected() {
    return this.connected;
  }

  public final boolean isConnecting() {
    return this.connecting;
  }

  public final Device getConnectingDevice() {
    return this.connectingDevice;
  }

  public final AuthType getPreDevicePermissionType() {
    return this.preDevicePermissionType;
  }

  public final Device getCurConnectedDevice() {
    return this.curConnectedDevice;
  }

  public final Device getPreConnectedDevice() {
    return this.preConnectedDevice;
  }

  public final boolean isAutoLogining() {
    return this.autoLogining;
  }

  public final boolean isSystemWaiting() {
    return this.systemWaiting;
  }

  public final long getLastClearImageCacheTime()
  {
    return this.lastClearImageCacheTime;
  }

  /**
   * Reads the stored values back into the fields. It creates the ConfigManager from the current
   * context on first use, so setContext must have run before. The defaults apply when a key is
   * absent: first run true, the main guide false, the other two guides true, and the two clear
   * times set to now.
   */
  public final synchronized void loadSettings() {
    if (this.preferences == null) {
      this.preferences = ConfigManager.getInstance(this.context);
    }
    this.lastLoginDeviceName = this.preferences.getString("lastLoginDeviceName", "");
    this.lastLoginDeviceKey = this.preferences.getString("lastLoginDeviceKey", "");
    this.firstRun = this.preferences.getBoolean("isFirstRun", true);

    // The main guide defaults to false here, although the field starts out true before any load.
    this.mainGuideShown = this.preferences.getBoolean("isShownMainGuide", false);
    this.guideShown = this.preferences.getBoolean("isShownGuide", true);
    this.openSyncGuideShown = this.preferences.getBoolean("isShownOpenSyncGuide", true);
    this.preVersionCode = this.preferences.getInt("preVersionCode");
    this.lastClearImageCacheTime = this.preferences.getLong("lastClearLocalImageCacheTime", System.currentTimeMillis());
    this.lastClearGarbageTime = this.preferences.getLong("lastClearLocalGarbageTime", System.currentTimeMillis());
  }

  /**
   * Writes only the stored flag; the firstRun field keeps its value until the next loadSettings or
   * loadFromBundle.
   */
  public final synchronized void markFirstRunDone() {
    if (this.preferences == null) {
      this.preferences = ConfigManager.getInstance(this.context);
    }
    ConfigEditor editor = this.preferences.edit();
    editor.putBoolean("isFirstRun", false);
    editor.commit();
  }

  /**
   * Writes the last-login name and key, the three guide flags, the previous version code and both
   * clear times in one commit. The firstRun flag is not part of this write; markFirstRunDone
   * handles it.
   */
  public final synchronized void saveSettings() {
    if (this.preferences == null) {
      this.preferences = ConfigManager.getInstance(this.context);
    }
    ConfigEditor editor = this.preferences.edit();
    editor.putString("lastLoginDeviceName", this.lastLoginDeviceName);
    editor.putString("lastLoginDeviceKey", this.lastLoginDeviceKey);
    editor.putBoolean("isShownMainGuide", this.mainGuideShown);
    editor.putBoolean("isShownGuide", this.guideShown);
    editor.putBoolean("isShownOpenSyncGuide", this.openSyncGuideShown);
    editor.putInt("preVersionCode", this.preVersionCode);
    editor.putLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
    editor.putLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);

    editor.commit();
  }

  public final String getOwnerId() {
    return this.ownerId;
  }

  public final void setSessionMode(int mode) {
    this.sessionMode = mode;
  }

  public final void setLastClearImageCacheTime(long l) {
    this.lastClearImageCacheTime = l;
  }

  public final void setActivity(Activity activity) {
    this.activity = activity;
  }

  public final void setContext(Context context) {
    this.context = context;
  }

  /**
   * Copies the session state into the bundle so loadFromBundle can rebuild it later. Keys match
   * those read back there. Any exception is caught and printed, so a failure partway leaves only
   * the keys written before it.
   */
  public final synchronized void saveToBundle(Bundle bundle) {
    if (bundle == null) {
      return;
    }
    try {
      bundle.putString("lastLoginDeviceName", this.lastLoginDeviceName);
      bundle.putString("lastLoginDeviceKey", this.lastLoginDeviceKey);
      bundle.putBoolean("isFirstRun", this.firstRun);
      // The network type is stored as its integer code, which loadFromBundle turns back with
      // NetworkType.fromCode.
      bundle.putInt("networkType", this.networkType != null ? this.networkType.getCode() : null);

      bundle.putSerializable("setting", this.deviceSetting);
      bundle.putSerializable("user", this.user);
      bundle.putSerializable("userPayInfoList", (Serializable)this.userPayInfoList);

      bundle.putBoolean("isLogin", this.login);
      bundle.putBoolean("isUnlogin", this.unlogin);
      bundle.putBoolean("isLogining", this.logining);
      bundle.putBoolean("isConnected", this.connected);
      bundle.putBoolean("isConnecting", this.connecting);
      bundle.putBoolean("isConnectCut", this.connectCut);
      bundle.putBoolean("isReconnecting", this.reconnecting);
      bundle.putBoolean("isAutoLogining", this.autoLogining);
      bundle.putSerializable("preConnectedDevice", this.preConnectedDevice);
      bundle.putSerializable("curConnectedDevice", this.curConnectedDevice);
      bundle.putSerializable("connectingDevice", this.connectingDevice);
      bundle.putSerializable("preDeviceConnectedPermissionType", this.preDevicePermissionType);
      bundle.putSerializable("curDeviceConnectedPermissionType", this.curDevicePermissionType);

      bundle.putBoolean("isShownMainGuide", this.mainGuideShown);
      bundle.putBoolean("isShownGuide", this.guideShown);
      bundle.putBoolean("isShownOpenSyncGuide", this.openSyncGuideShown);

      bundle.putInt("preVersionCode", this.preVersionCode);

      bundle.putLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
      bundle.putLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);

      bundle.putBoolean("isSystemWaiting", this.systemWaiting);
      bundle.putSerializable("syncDirectoryList", (Serializable)this.syncDirectoryList);

      bundle.putBoolean("isCharge", this.charging);
      bundle.putString("channelType", this.channelType != null ? this.channelType.getValue() : null);
      bundle.putBoolean("isAutoNotifyWhenConnected", this.autoNotifyWhenConnected);
      bundle.putBoolean("isAutoShowReconnectDialogWhenDisconnected", this.autoShowReconnectDialog);
      bundle.putBoolean("isUseThunderInHttp", this.useThunderInHttp);
      bundle.putBoolean("isOnlyWifiTransferDefault", this.onlyWifiTransferDefault);
      bundle.putBoolean("isChargeOnlyDefault", this.chargeOnlyDefault);
      bundle.putBoolean("isConfigAutoReconnect", this.configAutoReconnect);
      bundle.putInt("configHeartbeatInterval", this.configHeartbeatInterval);

      bundle.putInt("batteryLevel", this.batteryLevel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sorts the change into login, logout or neither before storing the new user, then sets the
   * unlogin flag to match. Tourist to tourist, or any user to the same online named user, counts
   * as neither, and unlogin stays as it was.
   */
  public final synchronized void setUser(UserInfo newUser) {
    boolean isLogin = false;
    boolean isloginOut = false;
    UserInfo beforeUser = this.user;
    // Clearing the user always counts as a logout, whoever was there before.
    if (newUser == null) {
      isLogin = false;
      isloginOut = true;
    } else if (beforeUser != null)
    {
      // From a tourist, only a real account counts as a login; tourist to tourist changes nothing.
      if (beforeUser.isTourist()) {
        isLogin = !newUser.isTourist();
      } else if (newUser.isTourist()) {
        isLogin = false;
        isloginOut = true;
      } else {
        // Two named users: a different user name is a login, and so is the same name going from
        // offline to online. For example, a user named "a" offline replaced by "a" online gives
        // isLogin true, while "a" online replaced by "a" online gives false.
        isLogin = (!beforeUser.getUserName().equals(newUser.getUserName())) || ((!beforeUser.isOnline()) && (newUser
          .isOnline()));
      }
    }
    else if (!newUser.isTourist()) {
      isLogin = true;
    }

    // The user is replaced before the flags are set, so the debug lines below print both the old
    // and the new value.
    this.user = newUser;

    try
    {
      // the user listeners are walked but not notified
      if (isLogin) {
        this.unlogin = false;
        Logger.debugTagged("newifiJD", "用户登录了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + this.user);
        for (Object l : this.userListeners) {
        }
      } else if (isloginOut) {
        this.unlogin = true;
        Logger.debugTagged("newifiJD", "用户注销了，监听到变化：beforeUser" + beforeUser + ",nowUser:" + this.user);
        for (Object l : this.userListeners) {
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Sets connecting and connectingDevice together, so connecting is true exactly when a device is
   * held. The state flag marks a real change: a set device being cleared, or a new device whose
   * key differs from the held one.
   */
  public final synchronized void setConnectingDevice(Device device) {
    int state = 0;
    if (device == null) {
      if (this.connectingDevice != null) {
        state = 1;
      }
      this.connecting = false;
      this.connectingDevice = null;
    } else {
      // For example, holding device key "k1" and passing another object with key "k1" replaces the
      // object without marking a change, while key "k2" marks one. Clearing when nothing was held
      // marks nothing.
      if ((this.connectingDevice == null) || (!this.connectingDevice.getKey().equals(device.getKey()))) {
        state = 1;
      }
      this.connectingDevice = device;
      this.connecting = true;
    }

    // listeners are only told when a connecting device was cleared
    if (state != 0)
      for (RetryCallback l : (List<RetryCallback>) this.deviceChangeListeners)
        if (device == null)
          l.onRetry();
  }

  /**
   * Replaces the current device's disk info only when both sides are non-null and differ by
   * equals. This method takes no lock on the session itself, only on the listener list.
   */
  public final void setDeviceStatus(DeviceDiskInfo newDiskInfo)
  {
    if ((newDiskInfo == null) || (this.curConnectedDevice == null)) {
      return;
    }
    DeviceDiskInfo beforeDiskInfo = this.curConnectedDevice.getDevDiskInfo();
    // A device with no disk info yet is left alone here; first disk info has to arrive on the
    // Device object passed to updateConnectionState.
    if ((beforeDiskInfo == null) || (beforeDiskInfo.equals(newDiskInfo))) {
      return;
    }
    this.curConnectedDevice.setDevDiskInfo(newDiskInfo);

    try
    {
      // the device info listeners are walked but not notified
      synchronized (this.deviceInfoListeners) {
        for (Object l : this.deviceInfoListeners) {
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * A null setting is ignored, so this cannot clear the held setting; loadFromBundle is the only
   * place that can set it to null.
   */
  public final void setSetting(UserSettings setting)
  {
    if (setting == null) {
      return;
    }
    this.deviceSetting = setting;
  }

  public final void setConnectionCallback(FilterCallback connectionCallback) {
    this.connectionCallback = connectionCallback;
  }

  /**
   * Null and duplicate listeners are ignored. The list lock guards the add, which matters because
   * updateConnectionState copies this list from another thread.
   */
  public final void addConnectionListener(FinishCallback listener) {
    if (listener == null) {
      return;
    }
    if (!this.connectionListeners.contains(listener))
      synchronized (this.connectionListeners) {
        this.connectionListeners.add(listener);
      }
  }

  /**
   * Device-change listeners are guarded by the session lock, the same one setConnectingDevice
   * holds while it walks them.
   */
  public final synchronized void addDeviceChangeListener(RetryCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.deviceChangeListeners.contains(listener))
      this.deviceChangeListeners.add(listener);
  }

  /**
   * Both the duplicate check and the add run under the list lock, matching removeCleanupListener
   * and clearCleanupListeners.
   */
  public final void addCleanupListener(ErrorCallback listener)
  {
    if (listener == null) {
      return;
    }
    synchronized (this.cleanupListeners) {
      if (!this.cleanupListeners.contains(listener))
        this.cleanupListeners.add(listener);
    }
  }

  public final synchronized void addUserListener(SelectionMarker listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.userListeners.contains(listener))
      this.userListeners.add(listener);
  }

  public final synchronized void addLoginStateListener(ExtraMarker listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.loginStateListeners.contains(listener))
      this.loginStateListeners.add(listener);
  }

  public final synchronized void addContextListener(AttachCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.contextListeners.contains(listener))
      this.contextListeners.add(listener);
  }

  /**
   * Status listeners share the list lock with setCurDeviceInfo, which holds it while calling
   * onSwap.
   */
  public final void addStatusListener(SwapCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.statusListeners.contains(listener))
      synchronized (this.statusListeners) {
        this.statusListeners.add(listener);
      }
  }

  public final synchronized void addSettingListener(LoadCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.settingListeners.contains(listener))
      this.settingListeners.add(listener);
  }

  public final synchronized void addTaskListener(HookMarker listener)
  {
    if (listener == null) {
      return;
    }
    if (!this.taskListeners.contains(listener))
      this.taskListeners.add(listener);
  }

  /**
   * Null and unchanged values are dropped, so NetworkMonitor listeners hear only real transitions.
   * For example, WIFI then WIFI notifies once.
   */
  public final void setNetworkType(NetworkType networkType)
  {
    if ((networkType == null) || (this.networkType == networkType)) {
      return;
    }
    this.networkType = networkType;
    Logger.debugTagged("newifiJD", "set networkType :" + networkType);
    NetworkMonitor.notifyListeners(this.networkType);
  }

  /**
   * The mount status is compared by reference, and listeners receive the old and new status while
   * the list lock is held.
   */
  public final void setCurDeviceInfo(MountStatus newMountStatus)
  {
    if ((newMountStatus == null) || (this.curConnectedDevice == null)) {
      return;
    }
    MountStatus beforeMountStatus = this.curConnectedDevice.getRemoteStorageMountStatus();
    if (beforeMountStatus == newMountStatus) {
      return;
    }
    this.curConnectedDevice.setRemoteStorageMountStatus(newMountStatus);

    // One try surrounds the whole loop, so an exception from one listener stops the listeners
    // after it.
    try
    {
      synchronized (this.statusListeners) {
        for (SwapCallback l : (List<SwapCallback>) this.statusListeners)
          l.onSwap(beforeMountStatus, newMountStatus);
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void setOwnerId(String ownerId)
  {
    this.ownerId = ownerId;
  }

  /**
   * The value is boxed into the shared map and overwrites any earlier value for the same key.
   */
  public final void putIntSetting(String key, int val) {
    this.intSettings.put(key, Integer.valueOf(val));
  }

  /**
   * Every call triggers TransferQueue.scan, even when the same list is passed again.
   */
  public final void setSyncDirectoryList(List syncDirectoryList)
  {
    this.syncDirectoryList = syncDirectoryList;
    TransferQueue.scan();
  }

  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  /**
   * Brings the connection flag, the current device and its permission type in line with the
   * reported state, and demotes any device that is being replaced to the previous slot. Connection
   * listeners are then told, but only when something changed. Callers pass the permission type of
   * the new connection as the third argument.
   */
  public final void updateConnectionState(boolean currConnected, Device currConnectedDevice, AuthType preDevicePermissionType)
  {
    // Skips everything when both old and new states are disconnected, or when both are connected
    // to the same device key with the same permission type and the same LAN flag. For example,
    // connected to key "a" over LAN and reported connected to "a" over LAN with the same type does
    // nothing, while a change to remote access on "a" goes through.
    if (((this.connected) || (currConnected)) && ((!this.connected) || (!currConnected) || (currConnectedDevice == null) || (this.curConnectedDevice == null) || (!this.curConnectedDevice
      .getKey().equals(currConnectedDevice.getKey())) || (preDevicePermissionType != this.curDevicePermissionType) || (this.curConnectedDevice.isLanDevice() != currConnectedDevice
      .isLanDevice())))
    {
      this.connected = currConnected;
      // On a disconnect, the current device is marked DISCONNECT and moved to the previous slot.
      // Its permission type moves with it only when one was set, and the current slot is then
      // cleared.
      if (!currConnected) {
        if (this.curConnectedDevice != null) {
          this.curConnectedDevice.setConnectStatus(ConnectStatus.DISCONNECT);

          markPreConnected(this.curConnectedDevice);

          if (this.curDevicePermissionType != null)
            this.preDevicePermissionType = this.curDevicePermissionType;
        }
        updateCurConnectedDevice(null);
        this.curDevicePermissionType = null;
      } else {
        // If an earlier reconnect left a previous device different from the current one, the
        // current device is pushed into the previous slot before the new one takes over.
        if ((this.preConnectedDevice != null) && (this.curConnectedDevice != null) && (!this.preConnectedDevice.getKey().equals(this.curConnectedDevice.getKey())))
        {
          this.curConnectedDevice.setConnectStatus(ConnectStatus.DISCONNECT);

          markPreConnected(this.curConnectedDevice);

          if (this.curDevicePermissionType != null)
            this.preDevicePermissionType = this.curDevicePermissionType;
        }
        // Switching to a device with a different key demotes the current one, so
        // preConnectedDevice ends up as the device that was just left.
        if ((this.curConnectedDevice != null) && (currConnectedDevice != null) && (!this.curConnectedDevice.getKey().equals(currConnectedDevice.getKey())))
        {
          this.curConnectedDevice.setConnectStatus(ConnectStatus.DISCONNECT);

          markPreConnected(this.curConnectedDevice);

          if (this.curDevicePermissionType != null)
            this.preDevicePermissionType = this.curDevicePermissionType;
        }
        if (currConnectedDevice != null) {
          currConnectedDevice.setConnectStatus(ConnectStatus.CONNECTED);
        }
        // Goes through updateCurConnectedDevice so disk info from the old object carries over and
        // a missing mount status becomes MOUNTED.
        updateCurConnectedDevice(currConnectedDevice);
        this.curDevicePermissionType = preDevicePermissionType;

        this.connectCut = false;
      }

      // The reconnecting flag is read once, so every listener receives the same value even if
      // another thread changes the flag during the loop.
      boolean isReconnectNow = this.reconnecting;

      if (this.connected) {
        Logger.debug("连接成功:" + this.curConnectedDevice.getName() + ",isReconnectNow:" + isReconnectNow + ",NetType:" + this.curConnectedDevice.getConnectedNetType() + ",ConnectionType:" + this.curConnectedDevice.getConnectedConnectType());
      }
      // Listeners are walked over a copy, so a listener may add or remove connection listeners
      // from inside its callback.
      List temp = new ArrayList();
      temp.addAll(this.connectionListeners);
      for (FinishCallback l : (List<FinishCallback>) temp)
        try {
          if (!this.connected) {
            l.onCancel();
          } else {
            l.onFinish(this.curConnectedDevice, isReconnectNow);
          }
        }
        catch (ConcurrentModificationException ex)
        {
          // A ConcurrentModificationException ends the notifications. Any other exception is
          // printed, and the loop goes on to the next listener.
          ex.printStackTrace();
          break;
        } catch (Exception e) {
          e.printStackTrace();
        }
      // After a successful connect, connectCut is cleared again, since setConnectCut may have
      // changed it from inside a listener.
      if (currConnected) {
        this.connectCut = false;
      }
    } 
  }

  /**
   * Returns extraText, the value last stored by setLastMessage.
   */
  public final String getLastMessage() {
    return extraText;
  }

  public final int getSessionMode() {
    return this.sessionMode;
  }

  /**
   * Returns -1 for a key that was never stored, so callers cannot tell a missing key from a stored
   * -1.
   */
  public final int getIntSetting(String key)
  {
    if (this.intSettings.containsKey(key)) {
      return ((Integer)this.intSettings.get(key)).intValue();
    }
    return -1;
  }

  public final void setRetryCount(int retryCount) {
    this.retryCount = retryCount;
  }

  /**
   * Walks the live list with no copy or lock, so a listener that adds or removes context listeners
   * during onAttach ends the loop through the catch.
   */
  public final void notifyContextListeners(Context context) {
    try {
      for (AttachCallback l : (List<AttachCallback>) this.contextListeners)
        l.onAttach(context);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Restores what saveToBundle wrote. Booleans and numbers fall back to the current field when
   * their key is missing. Strings and serialized objects come back as null when missing, so those
   * fields are cleared instead of kept.
   */
  public final void loadFromBundle(Bundle bundle)
  {
    if (bundle == null) {
      return;
    }
    try {
      this.lastLoginDeviceName = bundle.getString("lastLoginDeviceName");
      this.lastLoginDeviceKey = bundle.getString("lastLoginDeviceKey");
      this.firstRun = bundle.getBoolean("isFirstRun", this.firstRun);
      // A missing key reads as 0, and that value is passed to NetworkType.fromCode.
      this.networkType = NetworkType.fromCode(bundle.getInt("networkType"));

      this.deviceSetting = ((UserSettings)bundle.getSerializable("setting"));
      this.user = ((UserInfo)bundle.getSerializable("user"));
      this.userPayInfoList = ((List)bundle.getSerializable("userPayInfoList"));

      this.login = bundle.getBoolean("isLogin", this.login);
      this.unlogin = bundle.getBoolean("isUnlogin", this.unlogin);
      this.logining = bundle.getBoolean("isLogining", this.logining);
      this.connected = bundle.getBoolean("isConnected", this.connected);
      this.connecting = bundle.getBoolean("isConnecting", this.connecting);
      this.connectCut = bundle.getBoolean("isConnectCut", this.connectCut);
      this.reconnecting = bundle.getBoolean("isReconnecting", this.reconnecting);
      this.autoLogining = bundle.getBoolean("isAutoLogining", this.autoLogining);
      this.preConnectedDevice = ((Device)bundle.getSerializable("preConnectedDevice"));
      this.curConnectedDevice = ((Device)bundle.getSerializable("curConnectedDevice"));
      this.connectingDevice = ((Device)bundle.getSerializable("connectingDevice"));
      this.preDevicePermissionType = ((AuthType)bundle.getSerializable("preDeviceConnectedPermissionType"));
      this.curDevicePermissionType = ((AuthType)bundle.getSerializable("curDeviceConnectedPermissionType"));

      this.mainGuideShown = bundle.getBoolean("isShownMainGuide", this.mainGuideShown);
      this.guideShown = bundle.getBoolean("isShownGuide", this.guideShown);
      this.openSyncGuideShown = bundle.getBoolean("isShownOpenSyncGuide", this.openSyncGuideShown);
      this.preVersionCode = bundle.getInt("preVersionCode", this.preVersionCode);
      this.lastClearImageCacheTime = bundle.getLong("lastClearLocalImageCacheTime", this.lastClearImageCacheTime);
      this.lastClearGarbageTime = bundle.getLong("lastClearLocalGarbageTime", this.lastClearGarbageTime);

      this.systemWaiting = bundle.getBoolean("isSystemWaiting", this.systemWaiting);
      this.syncDirectoryList = ((List)bundle.getSerializable("syncDirectoryList"));

      this.charging = bundle.getBoolean("isCharge", this.charging);
      this.channelType = ChannelType.fromValue(bundle.getString("channelType"));
      this.autoNotifyWhenConnected = bundle.getBoolean("isAutoNotifyWhenConnected", this.autoNotifyWhenConnected);
      this.autoShowReconnectDialog = bundle.getBoolean("isAutoShowReconnectDialogWhenDisconnected", this.autoShowReconnectDialog);
      this.useThunderInHttp = bundle.getBoolean("isUseThunderInHttp", this.useThunderInHttp);
      this.onlyWifiTransferDefault = bundle.getBoolean("isOnlyWifiTransferDefault", this.onlyWifiTransferDefault);
      this.chargeOnlyDefault = bundle.getBoolean("isChargeOnlyDefault", this.chargeOnlyDefault);

      this.configAutoReconnect = bundle.getBoolean("isConfigAutoReconnect", this.configAutoReconnect);
      this.configHeartbeatInterval = bundle.getInt("configHeartbeatInterval", this.configHeartbeatInterval);

      this.batteryLevel = bundle.getInt("batteryLevel", this.batteryLevel);

      // When the restored state says connected, an Intent with action "5" is sent to
      // NetTransmissionService through the stored context. This needs setContext first; if it
      // fails, the exception is caught after every field has already been restored.
      if (this.connected) {
        Intent service = new Intent(this.context, NetTransmissionService.class);
        service.setAction("5");
        this.context.startService(service);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Inserted at index 0, so this listener hears about connection changes before the ones added
   * with addConnectionListener.
   */
  public final void addConnectionListenerAtHead(FinishCallback listener) {
    if (listener == null) {
      return;
    }
    if (!this.connectionListeners.contains(listener))
      synchronized (this.connectionListeners) {
        this.connectionListeners.add(0, listener);
      }
  }

  /**
   * Removal takes the same list lock as add and clear, and a listener that is not present is
   * simply ignored.
   */
  public final void removeCleanupListener(ErrorCallback listener)
  {
    if (listener == null) {
      return;
    }
    synchronized (this.cleanupListeners) {
      if (this.cleanupListeners.contains(listener))
        this.cleanupListeners.remove(listener);
    }
  }

  public final synchronized void removeContextListener(AttachCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (this.contextListeners.contains(listener))
      this.contextListeners.remove(listener);
  }

  public final void removeStatusListener(SwapCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (this.statusListeners.contains(listener))
      synchronized (this.statusListeners) {
        this.statusListeners.remove(listener);
      }
  }

  public final synchronized void removeSettingListener(LoadCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (this.settingListeners.contains(listener))
      this.settingListeners.remove(listener);
  }

  /**
   * The new value is also printed to standard output each time it is set.
   */
  public final void setAutoNotifyWhenConnected(boolean autoNotifyWhenConnected)
  {
    System.out.println("setAutoNotifyWhenConnected:" + autoNotifyWhenConnected);
    this.autoNotifyWhenConnected = autoNotifyWhenConnected;
  }

  public final int getUploadLimit() {
    return this.uploadLimit;
  }

  public final void setUploadLimit(int max)
  {
    this.uploadLimit = max;
  }

  /**
   * Reads the live network type from NetworkMonitor and passes it to setNetworkType, which drops
   * an unchanged value; a null context does nothing.
   */
  public final void updateNetworkType(Context context) {
    if (context != null)
      setNetworkType(NetworkMonitor.getNetworkType(context));
  }

  public final void removeConnectionListener(FinishCallback listener)
  {
    if (listener == null) {
      return;
    }
    if (this.connectionListeners.contains(listener))
      synchronized (this.connectionListeners) {
        this.connectionListeners.remove(listener);
      }
  }

  /**
   * Counts as an update when the value changes, null changes included. The new value is persisted
   * only when it is not null. For example, "A" then "B" writes "B", while "A" then null clears the
   * field but leaves "A" stored, so a later loadSettings brings "A" back.
   */
  public final void setLastLoginDeviceName(String deviceName)
  {
    boolean isUpdate = false;
    if ((deviceName != null) && (this.lastLoginDeviceName != null)) {
      if (!deviceName.equals(this.lastLoginDeviceName))
        isUpdate = true;
    }
    else if (((this.lastLoginDeviceName == null) && (deviceName != null)) || ((this.lastLoginDeviceName != null) && 
      (deviceName == null))) {
      isUpdate = true;
    }

    this.lastLoginDeviceName = deviceName;
    // saveSettings already writes the name along with the other stored fields; the separate edit
    // writes it once more in its own commit.
    if ((isUpdate) && (this.lastLoginDeviceName != null)) {
      saveSettings();

      if (this.preferences == null) {
        this.preferences = ConfigManager.getInstance(this.context);
      }
      ConfigEditor editor = this.preferences.edit();
      editor.putString("lastLoginDeviceName", deviceName);
      editor.commit();
    }
  }

  public final void setAutoShowReconnectDialog(boolean autoShowReconnectDialog)
  {
    this.autoShowReconnectDialog = autoShowReconnectDialog;
  }

  /**
   * Follows the same change test as setLastLoginDeviceName but writes only this key, and a null
   * key is never persisted.
   */
  public final void setLastLoginDeviceKey(String deviceKey)
  {
    boolean isUpdate = false;
    if ((deviceKey != null) && (this.lastLoginDeviceKey != null)) {
      if (!deviceKey.equals(this.lastLoginDeviceKey))
        isUpdate = true;
    }
    else if (((this.lastLoginDeviceKey == null) && (deviceKey != null)) || ((this.lastLoginDeviceKey != null) && 
      (deviceKey == null))) {
      isUpdate = true;
    }

    this.lastLoginDeviceKey = deviceKey;

    if ((isUpdate) && (this.lastLoginDeviceKey != null)) {
      if (this.preferences == null) {
        this.preferences = ConfigManager.getInstance(this.context);
      }
      ConfigEditor editor = this.preferences.edit();
      editor.putString("lastLoginDeviceKey", deviceKey);
      editor.commit();
    }
  }

  public final void setLowBattery(boolean lowBattery) {
    this.lowBattery = lowBattery;
  }

  /**
   * An unchanged level returns early, so ListenerRegistry.syncAll runs only on a real change.
   */
  public final void setBatteryLevel(int val)
  {
    if (val == this.batteryLevel) {
      return;
    }

    this.batteryLevel = val;
    ListenerRegistry.syncAll();
  }

  public final FilterCallback getConnectionCallback() {
    return this.connectionCallback;
  }

  public final void setPreVersionCode(int preVersionCode) {
    this.preVersionCode = preVersionCode;
  }

  public final void setLastMessage(String extraText) {
    this.extraText = extraText;
  }

  public final void setConfigAutoReconnect(boolean configAutoReconnect) {
    this.configAutoReconnect = configAutoReconnect;
  }

  public final boolean isAutoNotifyWhenConnected() {
    return this.autoNotifyWhenConnected;
  }

  /**
   * With no setting held, the current value reads as false: passing false returns early, and
   * passing true finds no setting to update, so nothing is stored or notified.
   */
  public final void updateSettingFlag(boolean isRem1emberLogin)
  {
    // For example, with a setting whose rememberLogin is false, passing true sets the flag and
    // notifies the setting listeners once, while passing false again returns here.
    boolean currVal = this.deviceSetting == null ? false : this.deviceSetting.isRememberLogin();

    if (isRem1emberLogin == currVal) {
      return;
    }

    if (this.deviceSetting != null) {
      this.deviceSetting.setRememberLogin(isRem1emberLogin);
      notifySettingListeners();
    }
  }

  public final boolean isAutoShowReconnectDialog() {
    return this.autoShowReconnectDialog;
  }

  /**
   * ListenerRegistry.flushAll runs only when the charging state actually flips.
   */
  public final void setCharging(boolean isCharging)
  {
    if (this.charging == isCharging) {
      return;
    }
    this.charging = isCharging;
    ListenerRegistry.flushAll();
  }

  public final boolean isUseThunderInHttp()
  {
    return this.useThunderInHttp;
  }

  /**
   * Repeated values return early. The logining field is written after the listener lists are
   * walked, so during that walk isLogining still reports the old value.
   */
  public final void setLoginProcessing(boolean willLogin)
  {
    if (this.logining == willLogin) {
      return;
    }
    // the login state listeners are walked but not notified
    if (willLogin)
      for (Object listener : this.loginStateListeners) {
      }
    else {
      for (Object listener : this.loginStateListeners) {
      }
    }
    this.logining = willLogin;
  }

  public final void enableUseThunderInHttp()
  {
    this.useThunderInHttp = true;
  }

  public final void setConnectCut(boolean connectCut)
  {
    this.connectCut = connectCut;
  }

  public final void setReconnecting(boolean reconnecting)
  {
    this.reconnecting = reconnecting;
  }

  public final boolean isOnlyWifiTransferDefault()
  {
    return this.onlyWifiTransferDefault;
  }

  public final void setAutoLogining(boolean autoLogining) {
    this.autoLogining = autoLogining;
  }

  public final boolean isChargeOnlyDefault()
  {
    return this.chargeOnlyDefault;
  }

  public final void enableChargeOnlyDefault()
  {
    this.chargeOnlyDefault = true;
  }

  public final void setSystemWaiting(boolean systemWaiting) {
    this.systemWaiting = systemWaiting;
  }

  public final boolean isLowBattery() {
    return this.lowBattery;
  }

  public final boolean isConfigAutoReconnect() {
    return this.configAutoReconnect;
  }

  public final int getConfigHeartbeatInterval() {
    return this.configHeartbeatInterval;
  }

  public final Context getContext() {
    return this.context;
  }

  public final Activity getActivity() {
    return this.activity;
  }

  public final Handler getMainHandler() {
    return this.mainHandler;
  }

  public final List getPendingList() {
    return this.pendingList;
  }

  public final NetworkType getNetworkType() {
    return this.networkType;
  }

  // the callback lists below are walked but not notified
  public final void notifyStartCallbacks()
  {
    try {
      for (Object r : this.taskListeners) {
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyStopCallbacks() {
    try {
      for (Object r : this.stopCallbacks) {
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public final void notifyRefreshCallbacks() {
    try {
      for (Object r : this.refreshCallbacks) {
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Each listener gets onError once, under the list lock, and the list is then emptied. A callback
   * that adds or removes cleanup listeners from onError changes the list while it is being walked
   * and ends with a ConcurrentModificationException.
   */
  public final void clearCleanupListeners() {
    synchronized (this.cleanupListeners) {
      for (ErrorCallback l : (List<ErrorCallback>) this.cleanupListeners) {
        l.onError();
      }
      this.cleanupListeners.clear();
    }
  }

  /**
   * Returns the setting's onlyWifi flag, and false while no setting is held.
   */
  public final boolean isSettingEnabled()
  {
    boolean val = this.deviceSetting == null ? false : this.deviceSetting.isOnlyWifi();

    return val;
  }

  /**
   * Returns the setting's wifiAutoSync flag, and false while no setting is held.
   */
  public final boolean isSettingFlagSet()
  {
    boolean val = this.deviceSetting == null ? false : this.deviceSetting.isWifiAutoSync();

    return val;
  }

  /**
   * Permission type of the device connected now; null while nothing is connected.
   */
  public final AuthType getAuthType() {
    return this.curDevicePermissionType;
  }

  /**
   * The stored value is recomputed by the next isLogin call, so it is only seen by code that reads
   * the field before then.
   */
  public final void setLogin(boolean login) {
    this.login = login;
  }

  /**
   * Forgets what a signed-out user left behind: the previous device and its permission type, the
   * pay info and the connection flags.
   */
  public final synchronized void resetSession() {
    // The current device, the connected flag, the user and the settings are kept as they are.
    this.preConnectedDevice = null;
    this.preDevicePermissionType = null;
    this.connectingDevice = null;
    this.connecting = false;
    this.connectCut = false;
    this.reconnecting = false;
    this.autoLogining = false;
    this.userPayInfoList = null;
  }

  public final int getScreenWidth() {
    return this.screenWidth;
  }

  public final void setScreenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
  }

  public final void setScreenHeight(int screenHeight) {
    this.screenHeight = screenHeight;
  }

  public final String getCurrentActivityName() {
    return this.currentActivityName;
  }

  public final void setCurrentActivityName(String currentActivityName) {
    this.currentActivityName = currentActivityName;
  }

  /**
   * True while the transport is being disconnected.
   */
  public final boolean isDisconnecting() {
    return this.disconnecting;
  }

  public final void setDisconnecting(boolean disconnecting) {
    this.disconnecting = disconnecting;
  }

  /**
   * The VIP state of each router, kept by MAC in the int settings (where GetSohuVipActivity marks
   * it VIP): 1 not VIP, 2 VIP, 3 not bound to a video account, 4 VIP expired, 5 activity over;
   * 0 while unknown.
   */
  public final int getRouterType(String mac) {
    return this.intSettings.containsKey(mac) ? getIntSetting(mac) : 0;
  }

  /**
   * Stored through putIntSetting, so the MAC becomes a key in the same map that getIntSetting
   * reads.
   */
  public final void setRouterType(String mac, int type) {
    putIntSetting(mac, type);
  }

  /**
   * Id of the bottom tab checked last on the main screen.
   */
  private int checkedTab;

  public final void setCheckedTab(int checkedTab) {
    this.checkedTab = checkedTab;
  }
}
