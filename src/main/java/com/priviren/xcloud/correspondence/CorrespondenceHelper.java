/*
 * Static helper that drives a native connection object and the shared AppSession through login,
 * device discovery, device connection, file transfer and disconnection. A typical login runs
 * loginAndConnect, then connectServer, then a filtered device list and saveLoginUser, then
 * connectAfterLogin, which calls connectLanDevice or connectWanDevice. Those in turn use
 * connectInLan or getWanConnectResult, which check the link with selectDestLanDevice,
 * isHeartBeatOk and fetchDevDiskInfo. State lives in static fields shared by every caller:
 * loggingIn guards against overlapping logins, scheduleResult carries the last WAN scheduling
 * outcome to the failure callback, and pendingDeviceId remembers a device whose reconnect failed.
 * download and doUpload refresh pathSeparator first and assume a device connection already exists.
 */
package com.priviren.xcloud.correspondence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.R;
import com.priviren.xcloud.callback.ConnectCallback;
import com.priviren.xcloud.config.Constants;
import com.priviren.xcloud.constant.AuthResult;
import com.priviren.xcloud.constant.ConnectResult;
import com.priviren.xcloud.constant.FileOpResult;
import com.priviren.xcloud.constant.Language;
import com.priviren.xcloud.constant.MountStatus;
import com.priviren.xcloud.constant.NetworkType;
import com.priviren.xcloud.constant.OperationResult;
import com.priviren.xcloud.constant.ResponseResult;
import com.priviren.xcloud.constant.ScheduleResult;
import com.priviren.xcloud.constant.StorageStatus;
import com.priviren.xcloud.constant.TaskType;
import com.priviren.xcloud.constant.TransferError;
import com.priviren.xcloud.constant.TransferProgress;
import com.priviren.xcloud.constant.VerifyResult;
import com.priviren.xcloud.f.state.BindResult;
import com.priviren.xcloud.f.state.LoginState;
import com.priviren.xcloud.database.FileMappingDao;
import com.priviren.xcloud.database.PcDeviceDao;
import com.priviren.xcloud.database.PcUserDao;
import com.priviren.xcloud.database.SettingDao;
import com.priviren.xcloud.database.UserStore;
import com.priviren.xcloud.model.AuthType;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceDiskInfo;
import com.priviren.xcloud.model.DeviceType;
import com.priviren.xcloud.model.DhcpInfo2;
import com.priviren.xcloud.model.DownloadFile;
import com.priviren.xcloud.model.FileMapping;
import com.priviren.xcloud.model.NetworkScope;
import com.priviren.xcloud.model.StringPair;
import com.priviren.xcloud.model.TransportProtocol;
import com.priviren.xcloud.model.UploadFile;
import com.priviren.xcloud.model.UserInfo;
import com.priviren.xcloud.model.UserPayInfo;
import com.priviren.xcloud.model.UserSettings;
import com.priviren.xcloud.response.AskDownloadResponse;
import com.priviren.xcloud.response.AskUploadResponse;
import com.priviren.xcloud.response.BaseResponse;
import com.priviren.xcloud.response.ConnectServerResponse;
import com.priviren.xcloud.response.CreateAsynFileOperateResponse;
import com.priviren.xcloud.response.FileListResponse;
import com.priviren.xcloud.response.GetAsynFileOperateResponse;
import com.priviren.xcloud.response.GetRemoteImageDimensionResult;
import com.priviren.xcloud.response.LanDeviceListResponse;
import com.priviren.xcloud.response.PosterListResponse;
import com.priviren.xcloud.response.SelectDestLanDevResponse;
import com.priviren.xcloud.response.TvSeriesListResponse;
import com.priviren.xcloud.util.AppUtil;
import com.priviren.xcloud.util.CryptUtil;
import com.priviren.xcloud.util.FileUtils;
import com.priviren.xcloud.util.ImageLoadListener;
import com.priviren.xcloud.util.Logger;
import com.priviren.xcloud.util.MainThreadUtils;
import com.priviren.xcloud.util.Md5Util;
import com.priviren.xcloud.util.RecordCacheManager;
import com.priviren.xcloud.util.SystemUtils;
import com.priviren.xcloud.services.impl.ConnectionKeeper;
import com.priviren.xcloud.services.impl.DeviceListManager;
import com.priviren.xcloud.services.impl.RouterService;
import com.priviren.xcloud.services.impl.SyncStatusMonitor;
import com.priviren.xcloud.services.impl.TransferTaskManager;
import com.priviren.xcloud.services.impl.TransferTaskManager2;
import com.priviren.xcloud.widget.expand.CustomDialog;
import com.priviren.xcloud.widget.expand.ProgressDialog2;
import com.priviren.xcloud.widget.expand.ToastUtil;
import com.priviren.xcloud.widget.service.MediaPlaybackService;
import com.priviren.xcloud.widget.service.NetTransmissionService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all threads share one set of connection fields. Only heartBeat,
 * disconnectAndWait and huntLanDevices are synchronized, and they share the class monitor, so a
 * heartbeat waits while a LAN scan or a disconnect is in progress.
 */
public final class CorrespondenceHelper {

	static ProgressDialog2 progressDialog;
	static ProgressDialog2 loadingDialog;
	/**
	 * Dismissed, if it is showing, after a successful login and at the start of logout.
	 */
	static CustomDialog customDialog;
	/**
	 * Starts as the two-character string of two backslashes and is reset on each download or
	 * upload by initPathSeparator to either that value or "/", depending on the device type the
	 * connection reports.
	 */
	private static String pathSeparator = "\\\\";
	static Thread disconnectThread;
	/* 最近一次外网连接的结果 */
	private static ScheduleResult scheduleResult;
	/**
	 * Written by onDisconnected on the disconnect thread and polled by disconnectAndWait on the
	 * caller's thread; volatile makes the write visible to the polling loop.
	 */
	static volatile boolean disconnected = false;
	/**
	 * Snapshot of the session user taken by disconnectAndShowDialog and showConnectFailDialog
	 * before they post UI work.
	 */
	static UserInfo currentUser;

	/**
	 * Every server and device call in this class goes through this one instance.
	 */
	static DTConnection connection = DTConnection.getInstance();
	static AppSession appSession = AppSession.getInstance();
	private static DeviceListManager deviceListManager = DeviceListManager
			.getInstance();

	/**
	 * 连接设备
	 * 
	 * @param destDevice
	 *            要连接的设备
	 * @return 仅当返回码为<code>AuthResult.SUCCESS_CONFIRM</code>
	 *         ,<code>AuthResult.SUCCESS_RECONNECT</code>,
	 *         <code>AuthResult.SUCCESS_USER_MAPPING</code>时需要在本地设置鉴权类型，设备基本信息，其他情况设置均可以不修改
	 */
	private static int selectDestLanDevice(Device destDevice, String userName,
			String password) {
		int ret = -1;
		if (null == destDevice) {
			return ret;
		}
		// Null credentials become empty strings so the native select call never receives null.
		if (null == userName) {
			userName = "";
		}
		if (null == password) {
			password = "";
		}

		// Marks the device as connecting while the native select and the follow-up checks run;
		// both exits after this point clear it again.
		appSession.setConnectingDevice(destDevice);
		SelectDestLanDevResponse response = SelectDestLanDevResponse
				.parse(connection.SelectDestLanDevRemote(
						destDevice.getIp(), destDevice.getPort(),
						userName, password));
		ret = response.getErrorCode();
		// Only these three codes trigger the heartbeat and disk checks.
		// SUCCESS_VERIFICATION_CODE_MAPPING is returned unchanged without them, even though
		// connectInLan treats it as a success too.
		if (ret == AuthResult.SUCCESS_USER_MAPPING.getCode()
				|| ret == AuthResult.SUCCESS_CONFIRM.getCode()
				|| ret == AuthResult.SUCCESS_RECONNECT.getCode()) {
			// If the heartbeat fails, an otherwise successful code becomes -1, and the device
			// fields below are not updated.
			if (isHeartBeatOk()) {
				destDevice.setDeviceType(response.getDevice()
						.getDeviceType());
				destDevice.setKey(response.getDevice().getKey());
				destDevice.setName(response.getDevice().getName());
				// Up to three back-to-back attempts with no delay. Each attempt stores its result
				// on the device, so after three nulls devDiskInfo is null and the select counts as
				// failed.
				int i = 0;
				/*
				 * 最多尝试3次获取磁盘空间信息
				 */
				while (i < 3) {
					DeviceDiskInfo diskInfo = fetchDevDiskInfo();
					destDevice.setDevDiskInfo(diskInfo);
					if (diskInfo != null)
						break;
					i++;
				}

				if (destDevice.getDevDiskInfo() == null) {
					appSession.setConnectingDevice(null);
					return -1;
				}
				// Connection info slot 4 holds the version string stored on the device;
				// connectInLan and getWanConnectResult read the same slot.
				destDevice
						.setXcloudVersion(connection.ConnectInfoLocal(4));
			} else {
				ret = -1;
			}
		}
		appSession.setConnectingDevice(null);
		return ret;
	}

	/**
	 * 设备心跳包检测
	 * 
	 * @return
	 */
	public static synchronized int heartBeat(String deviceName) {

		// Returns the raw native status; isHeartBeatOk treats 0 as alive. Synchronized, so it
		// cannot overlap huntLanDevices or disconnectAndWait.
		return connection.HeartBeatRemote(deviceName);
	}

	/**
	 * 连接xcloud服务器接口
	 * 
	 * @param userName
	 * @param password
	 * @return
	 */
	public static ConnectServerResponse connectServer(String userName,
			String password) {
		// Language code sent to the server: 1 when the resolved locale is ZH or TW, otherwise 0,
		// with English as the fallback locale. If either credential is empty, no request is made
		// and an empty response is returned.
		int language = 0;
		ConnectServerResponse connectServerResponse = new ConnectServerResponse();
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
			com.priviren.xcloud.constant.Language lang = SystemUtils
					.resolveLocale(Language.EN);
			switch (lang) {
			case ZH:
				language = 1;
				break;
			case TW:
				language = 1;
				break;
			default:
				break;
			}
			// The same prefix stripping is applied in connectWanDevice, connectLanDevice,
			// huntLanDevices and saveLoginUser before a password leaves this class.
			password = CryptUtil.removePrefix(password);
			String response = connection.ConnectServerRemote(userName,
					password, SystemUtils
							.getDeviceId(appSession.getContext()), String
							.valueOf(SystemUtils.getSdkVersion()), 5, language);
			System.out.println("登录app返回的json：" + response);
			// loginAndConnect switches on the login result parsed here.
			connectServerResponse = ConnectServerResponse.parse(response);
		}
		return connectServerResponse;
	}

	public static CreateAsynFileOperateResponse createFileOperateTask(
			List<String> deleteList) {

		CreateAsynFileOperateResponse response = new CreateAsynFileOperateResponse();
		// OpType:（int) 操作的标志：3为删除
		// OpArgs: （int）： 3为删除
		// DestDir:（string）：文件的目标目录，如果是删除文件，则为空
		// FileList:[
		// （string）：文件的路径和名字。
		// ]
		JSONObject json = new JSONObject();
		try {
			json.put("OpType", 3);
			json.put("OpArgs", 3);
			// org.json removes a key when put is given null, so DestDir is absent from the request
			// rather than sent as null.
			json.put("DestDir", null);
			JSONArray jsonArray = new JSONArray();
			// A null deleteList throws NullPointerException, which the JSONException handler does
			// not catch.
			for (String path : deleteList) {
				jsonArray.put(path);
			}
			json.put("FileList", jsonArray);
			String rs = connection.CreateAsynFileOperateRemote(json.toString());
			// On JSONException the default-constructed response is returned, so callers always get
			// a non-null object.
			response = CreateAsynFileOperateResponse.parse(rs);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return response;
	}

	public static GetAsynFileOperateResponse getFileOperateStatus(int taskId) {
		GetAsynFileOperateResponse response = new GetAsynFileOperateResponse();
		JSONObject json = new JSONObject();
		try {
			json.put("TaskId", taskId);
			response = GetAsynFileOperateResponse.parse(connection
					.GetAsynFileOperateStatusRemote(json.toString()));
			// On low battery, a finished file operation wakes the sync monitor. upload success and
			// renameFileOrDir follow the same rule.
			if (appSession.isLowBattery() && response.getErrorType() == OperationResult.TYPE_SUCCESS_OPERATION_FINISH) {
				SyncStatusMonitor.getInstance().wake();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}

	public static UserInfo saveUserInfo(Context context, String userName,
			String password) {
		// 保存登录用户至本地数据库
		UserStore userStore = new UserStore(context);
		SettingDao settingDao = new SettingDao(context);
		UserInfo userInfo = null;
		try {
			// An existing user keeps its stored password; only a new record takes the given one,
			// and it is not prefix-stripped as in saveLoginUser.
			userInfo = userStore.findUser(userName);
			if (null == userInfo) {
				userInfo = new UserInfo();
				userInfo.setUserName(userName);
				userInfo.setPassword(password);
			}
			userInfo.setLastLoginTime(new Date());
			userInfo.setLoginTimer(userInfo.getLoginTimer());
			// The id from saveUser selects the settings row. Unlike saveLoginUser, it is not
			// written back into userInfo, and the user is marked offline.
			long userId = userStore.saveUser(userInfo);
			UserSettings settings = settingDao.getSetting(userId);
			userInfo.setTourist(false);
			userInfo.setOnline(false);
			// 设置user DeviceSetting全局变量
			if (null != settings) {
				appSession.setSetting(settings);
			} else {
				// 新用户设置
				UserSettings newSettings = RecordCacheManager
						.createDefaultRecord();
				newSettings.setId(userId);
				appSession.setSetting(newSettings);
				settingDao.insertSetting(newSettings);
			}
			appSession.setUser(userInfo);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			userStore.close();
			settingDao.close();
		}
		return userInfo;
	}

	/**
	 * Performs the LAN select for one device and, on success, installs it as the session's
	 * connected device. It returns the raw AuthResult so callers can tell auth-code failures apart
	 * from other failures.
	 */
	private static AuthResult connectInLan(Context context, Device device, String userName, String password) {
		AuthResult result = AuthResult.FAILED;
		boolean success = false;

		do {
			// The do/while(false) is only a breakable block. A connect already in progress or a
			// null device returns FAILED without touching the session.
			if (appSession.isConnecting() || device == null) {
				break;
			}
			// Drops an existing connection first, except during login(), which sets the
			// reconnecting flag so the current link is not torn down.
			if (!appSession.isReconnecting() && appSession.isConnected()) {
				disconnect(context);
			}
			Logger.debug("开始内网连接device:" + device);
			int ret = selectDestLanDevice(device, userName, password);
			// Only SUCCESS_USER_MAPPING yields TYPE_AUTHENTICATION; the other three success codes
			// leave the default TYPE_NOT_AUTHENTICATION.
			AuthType authType = AuthType.TYPE_NOT_AUTHENTICATION;
			result = AuthResult.fromCode(ret);
			switch (result) {
			case SUCCESS_USER_MAPPING:
				// 返回用户与用户映射成功
				authType = AuthType.TYPE_AUTHENTICATION;
				success = true;
				break;
			case SUCCESS_CONFIRM:
				// 返回等待主动确认成功
				authType = AuthType.TYPE_NOT_AUTHENTICATION;
				success = true;
				break;
			case SUCCESS_VERIFICATION_CODE_MAPPING:
				// 返回验证码与用户映射
				authType = AuthType.TYPE_NOT_AUTHENTICATION;
				success = true;
				break;
			case SUCCESS_RECONNECT:
				// 返回之前成功连接过设备重新连接
				authType = AuthType.TYPE_NOT_AUTHENTICATION;
				success = true;
				break;
			default:
				break;
			}
			Logger.debug("结束内网连接，结果：" + success);
			// On success the device records the network scope (slot 1), transport protocol (slot
			// 2) and version (slot 4). It is then stored as the connected device, its name and key
			// are remembered for later reconnects, and both transfer managers and the network
			// service are started.
			if (success) {
				device.setLanDevice(true);
				device.setConnectedNetType(NetworkScope
						.fromValue(connection.ConnectInfoLocal(1)));
				device.setConnectedConnectType(TransportProtocol
						.fromValue(connection.ConnectInfoLocal(2)));
				device.setXcloudVersion(connection.ConnectInfoLocal(4));
				appSession.updateConnectionState(true, device, authType);
				appSession.setLastLoginDeviceName(device.getName());
				appSession.setLastLoginDeviceKey(device.getKey());
				TransferTaskManager.startTransferService(context);
				TransferTaskManager2.startTransmissionService(context);
				Intent intent = new Intent(context, NetTransmissionService.class);
				intent.setAction("5");
				context.startService(intent);
			}
		} while (false);
		return result;
	}

	/**
	 * Result of the latest login call; reset to FAILED_OTHER at its start and read back after
	 * loginAndConnect returns inside it.
	 */
	static ConnectResult loginResult = ConnectResult.FAILED_OTHER;
	/**
	 * Re-entry guard for loginAndConnect. Every branch there and in connectAfterLogin clears it
	 * and mirrors it to appSession.setLoginProcessing.
	 */
	private static volatile boolean loggingIn = false;
	static boolean freeTimeTipShown = false;
	/**
	 * Key of the device whose last direct reconnect in login() failed. For example, if a cached
	 * WAN device "K1" fails, a later login(ctx, "K1", ...) skips the cached device and goes
	 * through a full server login instead. It is cleared on any successful login.
	 */
	private static String pendingDeviceId = "";

	/**
	 * 客户端登录入口
	 * 
	 * @param context
	 * @param deviceId
	 *            指定的连接设备
	 * @param userName
	 * @param password
	 * @return
	 */
	public static ConnectResult login(Context context, String deviceId,
			String userName, String password) {
		// The result is reset first, so each early break below returns FAILED_OTHER.
		loginResult = ConnectResult.FAILED_OTHER;
		do {
			if (TextUtils.isEmpty(deviceId)) {
				break;
			}

			// Refuses to start while another login or connect is running or while the session is
			// in the logged-out state.
			if (appSession.isLogining() || appSession.isConnecting()
					|| appSession.isUnlogin()) {
				break;
			}
			// Cleared again after the inner block on every path, so connectInLan and
			// connectWanSession skip their disconnect-first step only during this call.
			appSession.setReconnecting(true);
			Device device = null;
			// 如果当前有处于已连接状态的设备，则获取当前设备
			if (appSession.getCurConnectedDevice() != null) {
				device = appSession.getCurConnectedDevice();
			} else {
				// 无当前设备，则获取最近一次连接的设备
				device = appSession.getPreConnectedDevice();
			}
			do {
				// Fallback path, taken when this device id failed last time or no known device
				// exists.
				if ((!TextUtils.isEmpty(pendingDeviceId) && deviceId.equals(pendingDeviceId))
						|| null == device) {
					if (!TextUtils.isEmpty(userName)
							&& !TextUtils.isEmpty(password)) {
						// forceConnect is true here, so if deviceId is not online the server path
						// reports FAILED_NO_DEVICE instead of connecting some other device.
						loginAndConnect(context, userName, password,
								new StatusCallback(), deviceId, true);
					}

					// If the server path did not connect and the phone is on WiFi, the LAN is
					// scanned for a device whose key equals deviceId.
					if (loginResult != ConnectResult.SUCCESS_AND_CONNECTED) {
						if (appSession.getNetworkType() == NetworkType.NETWORK_TYPE_WIFI) {
							List<Device> lanDevices = huntLanDevices(context,
									userName, password, true);

							if (lanDevices != null && !lanDevices.isEmpty()) {
								device = null;
								for (Device lanDevice : lanDevices) {
									if (deviceId.equals(lanDevice.getKey())) {
										device = lanDevice;
										break;
									}
								}
								if (null != device) {
									AuthType authType = AppSession
											.getInstance().getAuthType();
									// 鉴权错误，需要重新设置鉴权信息
									if (authType == null) {
										if (!TextUtils.isEmpty(userName)
												&& !TextUtils
														.isEmpty(password)) {
											authType = AuthType.TYPE_AUTHENTICATION;
										} else {
											authType = AuthType.TYPE_NOT_AUTHENTICATION;
										}
									}

									AuthResult result = connectInLan(context,
											device, userName, password);
									if (result == AuthResult.SUCCESS_CONFIRM
											|| result == AuthResult.SUCCESS_USER_MAPPING
											|| result == AuthResult.SUCCESS_RECONNECT
											|| result == AuthResult.SUCCESS_VERIFICATION_CODE_MAPPING) {
										loginResult = ConnectResult.SUCCESS_AND_CONNECTED;

									} else if (result == AuthResult.FAILED_NEED_AUTH_CODE_NEW
											|| result == AuthResult.FAILED_NEED_AUTH_CODE_OLD) {
										PcDeviceDao deviceDao = new PcDeviceDao(
												context);
										try {
											if (deviceDao
													.existsByKey(deviceId)) {
												Device deviceDB = deviceDao
														.findByKey(deviceId);
												if (null != deviceDB
														&& !TextUtils
																.isEmpty(deviceDB
																		.getIdentifyCode())) {
													String authcode = deviceDB
															.getIdentifyCode();
													VerifyResult res = VerifyResult
															.fromCode(connection
																	.LanConnectAffrim(
																			2,
																			authcode));
													if (res == VerifyResult.SUCCESS
															|| res == VerifyResult.SUCCESS_VERIFICATION_CODE_MAPPING) {
														int j = 0;

														while (j < 3) {
															DeviceDiskInfo diskInfo = fetchDevDiskInfo();
															device.setDevDiskInfo(diskInfo);
															if (diskInfo != null)
																break;
															j++;
														}

														// As in selectDestLanDevice, three failed disk-info
														// reads turn the verification into FAILED, so
														// loginResult is not set to success.
														if (device
																.getDevDiskInfo() == null) {
															res = VerifyResult.FAILED;
														} else {
															device.setLanDevice(true);
															device.setConnectedNetType(NetworkScope
																	.fromValue(connection
																			.ConnectInfoLocal(1)));
															device.setConnectedConnectType(TransportProtocol
																	.fromValue(connection
																			.ConnectInfoLocal(2)));
															device.setXcloudVersion(connection
																	.ConnectInfoLocal(4));
															appSession
																	.updateConnectionState(
																			true,
																			device,
																			AuthType.TYPE_NOT_AUTHENTICATION);
															appSession
																	.setLastLoginDeviceName(device
																			.getName());
															appSession
																	.setLastLoginDeviceKey(device
																			.getKey());
															TransferTaskManager
																	.startTransferService(context);
															TransferTaskManager2
																	.startTransmissionService(context);
															Intent intent = new Intent(
																	context,
																	NetTransmissionService.class);
															intent.setAction("5");
															context.startService(intent);
														}

													}
													if (res == VerifyResult.SUCCESS_VERIFICATION_CODE_MAPPING
															|| res == VerifyResult.SUCCESS) {
														loginResult = ConnectResult.SUCCESS_AND_CONNECTED;
													}
												}
												deviceDao.updateDevice(deviceDB);
											}
										} catch (final Exception e) {
											e.printStackTrace();
										} finally {
											deviceDao.close();
										}

									} else {
										loginResult = ConnectResult.FAILED_CONNECT_DEVICE;
									}
								} else {
									loginResult = ConnectResult.FAILED_NO_DEVICE;
								}
							}
						}
					}
					// This break leaves the inner block without touching pendingDeviceId; it is
					// cleared below only on success.
					break;
				} else if (device.isLanDevice()) {
					AuthResult result = connectInLan(context, device, userName, password);
					if (result == AuthResult.SUCCESS_CONFIRM
							|| result == AuthResult.SUCCESS_RECONNECT
							|| result == AuthResult.SUCCESS_USER_MAPPING
							|| result == AuthResult.SUCCESS_VERIFICATION_CODE_MAPPING) {
						loginResult = ConnectResult.SUCCESS_AND_CONNECTED;
						pendingDeviceId = "";

					} else {
						loginResult = ConnectResult.FAILED_CONNECT_DEVICE;
						pendingDeviceId = deviceId;
					}
				} else {
					// A cached WAN device is reconnected through connectWanSession, which, unlike
					// connectWanDevice, writes no database records and does not initialize the
					// router.
					if (connectWanSession(context, device)) {
						loginResult = ConnectResult.SUCCESS_AND_CONNECTED;
						pendingDeviceId = "";
					} else {
						loginResult = ConnectResult.FAILED_CONNECT_DEVICE;
						pendingDeviceId = deviceId;
					}
				}

			} while (false);
			appSession.setReconnecting(false);
			// After success, pending tasks in both transfer managers are resumed before their
			// services are started.
			if (loginResult == ConnectResult.SUCCESS_AND_CONNECTED) {
				pendingDeviceId = "";
				TransferTaskManager.resumeAllTasks(context);
				TransferTaskManager.startTransferService(context);
				TransferTaskManager2.resumeAll(context);
				TransferTaskManager2.startTransmissionService(context);
				if (customDialog != null && customDialog.isShowing()) {
					customDialog.dismiss();
				}
			}
		} while (false);

		return loginResult;
	}

	/**
	 * Selects a WAN device and maps the native code: 0 or 3 become SUCCESS, 2 becomes
	 * FAILED_NO_FREE_TIME, and -1, 4 or any other value leave the initial FAILED.
	 */
	private static ScheduleResult getWanConnectResult(Device device) {
		ScheduleResult result = ScheduleResult.FAILED;
		if (device == null) {
			result = ScheduleResult.FAILED;
		} else {
			appSession.setConnectingDevice(device);
			int connectResult = connection.SelectWanDeviceRemote(
					device.getIp(), device.getPort());
			// A -1 from select skips the heartbeat and disk checks. A failed heartbeat or three
			// missing disk reads force -1, so the mapping below yields FAILED.
			if (connectResult != -1) {
				if (isHeartBeatOk()) {
					int i = 0;
					/*
					 * 最多尝试3次获取磁盘空间信息
					 */
					while (i < 3) {
						DeviceDiskInfo diskInfo = fetchDevDiskInfo();
						device.setDevDiskInfo(diskInfo);
						if (diskInfo != null)
							break;
						i++;
					}

					if (device.getDevDiskInfo() == null) {
						connectResult = -1;
					}
					// The version is read even when the disk check has just failed; the device
					// object keeps it either way.
					device.setXcloudVersion(connection.ConnectInfoLocal(4));
				} else {
					connectResult = -1;
				}
			}
			if (0 == connectResult || 3 == connectResult) {
				result = ScheduleResult.SUCCESS;
			} else if (2 == connectResult) {
				result = ScheduleResult.FAILED_NO_FREE_TIME;
			} else if (-1 == connectResult || 4 == connectResult
					|| -1 == connectResult) {
				result = ScheduleResult.FAILED;
			}
			// The connecting-device mark is cleared on every non-null path.
			appSession.setConnectingDevice(null);
		}
		return result;
	}

	/**
	 * 通过DownloadFile对象实现下载操作
	 * 
	 * @param context
	 * @param downloadFile
	 * @return
	 */
	public static TransferError download(Context context,
			DownloadFile downloadFile) {
		// The separator is refreshed from the connected device's type before the transfer.
		initPathSeparator();
		TransferError errorCode = TransferError.FAILED_NO_TRAN;
		do {
			if (null == downloadFile) {
				break;
			}
			String savePath = FileUtils.normalizePath(downloadFile.getLocalPath(),
					File.separator);
			String cacheDirPath = FileUtils.getRootPath() + File.separator
					+ Constants.DOWNLOAD_TEMP_DIR;
			File cacheDir = new File(cacheDirPath);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// The partial data and the remote MD5 live in the download temp directory, named after
			// the file with illegal characters replaced by "_". For example, "a.jpg" gives
			// "a.jpg.xcl" and "a.jpg.md5".
			String tempPath = FileUtils.replaceIllegalChars(
					FileUtils.getRootPath() + File.separator
							+ Constants.DOWNLOAD_TEMP_DIR + File.separator
							+ downloadFile.getFileName() + ".xcl", "_");
			String md5Path = FileUtils.replaceIllegalChars(
					FileUtils.getRootPath() + File.separator
							+ Constants.DOWNLOAD_TEMP_DIR + File.separator
							+ downloadFile.getFileName() + ".md5", "_");
			// 临时下载文件
			File tempFile = new File(tempPath);
			// A directory occupying the temp name is removed; File.delete succeeds only if that
			// directory is empty.
			if (tempFile.exists() && tempFile.isDirectory()) {
				tempFile.delete();
			}
			// 记录远程文件MD5的文件
			File md5File = new File(md5Path);
			// The MD5 saved by an earlier attempt is restored onto the task so the remote check
			// below can detect that the file changed.
			if (md5File.exists()) {
				String savedMd5 = FileUtils.readText(md5File.getAbsolutePath());
				if (!TextUtils.isEmpty(savedMd5)) {
					downloadFile.setMd5(savedMd5);
				}
			}
			// created stays true when the temp file already exists. If creating it fails, the
			// whole transfer is skipped and FAILED_NO_TRAN is returned.
			boolean created = true;
			if (!tempFile.exists()) {
				try {
					created = tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			boolean needRename = true;
			do {
				if (!created) {
					break;
				}
				long length = tempFile.length();
				// A non-empty temp file means a resume is requested from its current length.
				boolean isResume = length != 0;
				String md5;
				// Share downloads use the share variants with the sender's device key and the
				// short value 1 on every call; other downloads use the plain calls.
				if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
					md5 = connection.ShareGetFileMd5(downloadFile.getDestDeviceKey(),
							(short) 1, downloadFile.getRemotePath());
				} else {
					md5 = connection.GetFileMd5Remote(downloadFile
							.getRemotePath());
				}
				boolean needDownload = true;
				// Without a remote MD5, the change check and the local-copy shortcut are skipped
				// and the file is downloaded.
				if (md5 != null) {
					// 远程文件已变化，不能续传
					if (!md5.equalsIgnoreCase(downloadFile.getMd5())) {
						isResume = false;
						FileUtils.writeText(md5File.getAbsolutePath(), md5);
					}
					if (!md5File.exists()) {
						FileUtils.writeText(md5File.getAbsolutePath(), md5);
					}
					// 本地已有相同MD5的文件时直接复制，无需下载
					FileMappingDao mappingDao = null;
					try {
						mappingDao = new FileMappingDao(context);
						File existFile = null;
						Iterator iterator = mappingDao.queryByMd5(md5).iterator();
						while (iterator.hasNext()) {
							FileMapping mapping = (FileMapping) iterator.next();
							File file = new File(mapping.getPath());
							if (file.exists()
									&& !file.isDirectory()
									&& mapping.getMd5().toUpperCase()
											.equals(Md5Util.getFileMd5(file)
													.toUpperCase())
									&& file.length() == mapping.getFileSize()) {
								existFile = file;
								break;
							}
							mappingDao.deleteByPath(mapping.getPath());
						}
						if (existFile != null) {
							// A successful copy fills savePath directly, so rename is skipped and
							// the temp and sidecar files are removed. A failed copy falls through
							// to a network download.
							if (FileUtils.copyFile(existFile.getAbsolutePath(),
									savePath)) {
								SystemUtils.addToMediaStore(new File(savePath));
								errorCode = TransferError.SUCCESS;
								needDownload = false;
								try {
									tempFile.delete();
									md5File.delete();
								} catch (Exception e) {
								}
								needRename = false;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (mappingDao != null) {
							mappingDao.close2();
						}
					}
				}
				if (!needDownload) {
					break;
				}
				long freeSpace = FileUtils.getAvailableSpace();
				// Only the remaining bytes must fit. For example, a 100 MB file with 40 MB already
				// downloaded and 50 MB free needs 60 MB, which exceeds 50, so the download fails
				// for lack of space.
				if (downloadFile.getDownloadFileSize()
						- downloadFile.getDownloadedFileSize() > freeSpace) {
					errorCode = TransferError.FAILED_STORAGE_DEVICE_NO_SPACE;
					break;
				}
				AskDownloadResponse response = null;
				// Asks up to three times, 500 ms apart, while the answer is -1. The loop always
				// runs once, so response is non-null below.
				for (int i = 0; i < 3; i++) {
					// 请求文件下载
					if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
						response = AskDownloadResponse.parse(connection
								.ShareAskDownloadRemote(
										downloadFile.getDestDeviceKey(), isResume,
										downloadFile.getMd5(), length,
										downloadFile.getRemotePath(),
										FileUtils.getAvailableSpace(), (short) 1));
					} else {
						response = AskDownloadResponse.parse(connection
								.AskDownloadRemote(isResume,
										downloadFile.getMd5(), length,
										downloadFile.getRemotePath(),
										FileUtils.getAvailableSpace()));
					}
					if (response.getErrorCode() != -1) {
						break;
					}
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Error mapping: -1 and 3 give FAILED_NO_TRAN, 1 gives FAILED_NO_JURISDICTION, 2
				// gives FAILED_FILE_NOT_EXIST, 4 gives FAILED_ERROR_USER_INFO, and -2 or anything
				// else gives FAILED_SERVER_REFUSE.
				if (!response.isSuccess()) {
					int ret = response.getErrorCode();
					if (ret == -1) {
						errorCode = TransferError.FAILED_NO_TRAN;
					} else if (ret == -2) {
						errorCode = TransferError.FAILED_SERVER_REFUSE;
					} else if (ret == 1) {
						errorCode = TransferError.FAILED_NO_JURISDICTION;
					} else if (ret == 2) {
						errorCode = TransferError.FAILED_FILE_NOT_EXIST;
					} else if (ret == 3) {
						errorCode = TransferError.FAILED_NO_TRAN;
					} else if (ret == 4) {
						errorCode = TransferError.FAILED_ERROR_USER_INFO;
					} else {
						errorCode = TransferError.FAILED_SERVER_REFUSE;
					}
					break;
				}
				if (!response.isAllowDownload()) {
					errorCode = TransferError.FAILED_SERVER_REFUSE;
					break;
				}
				// The transfer id is stored through setRetryCount and read back by getRetryCount
				// when the user pauses. The server's offset replaces the local progress, and the
				// task is persisted before any data arrives.
				downloadFile.setRetryCount(response.getTransferId());
				long offset = response.getOffset();
				downloadFile.setDownloadedFileSize(offset);
				downloadFile.setDownloadFileSize(response.getFileSize());
				TransferTaskManager2.persistTask(downloadFile);
				RandomAccessFile raf = null;
				try {
					raf = new RandomAccessFile(tempFile, "rw");
					// Offset 0 truncates the temp file; an offset equal to the file size means the
					// file is already complete. Otherwise writing continues at the offset, for
					// example 4096 of 10000 bytes seeks to 4096 and appends the remaining chunks.
					if (offset == 0) {
						raf.setLength(0);
					} else if (offset == downloadFile.getDownloadFileSize()) {
						errorCode = TransferError.SUCCESS;
					} else {
						raf.seek(offset);
					}
					if (errorCode != TransferError.SUCCESS) {
						// Each chunk is [status, byte count, data]. Status "-1" is an error, "2" a
						// pause and "1" the last chunk, which is written before the loop ends; any
						// other status keeps reading.
						while (true) {
							Object[] obj;
							if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
								obj = connection.ShareDownLoadRemote(
										downloadFile.getDestDeviceKey(),
										downloadFile.getRemotePath(),
										response.getTransferId());
							} else {
								obj = connection.DownloadRemote(
										downloadFile.getRemotePath(),
										response.getTransferId());
							}
							// A null chunk stops the transfer explicitly before reporting
							// FAILED_ALREADY_TRAN.
							if (obj == null) {
								if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
									stopShareFileTransmission(
											downloadFile.getDestDeviceKey(),
											downloadFile.getRemotePath(),
											response.getTransferId());
								} else {
									stopFileTransmission(
											downloadFile.getRemotePath(),
											response.getTransferId());
								}
								errorCode = TransferError.FAILED_ALREADY_TRAN;
								break;
							}
							String messageName = String.valueOf(obj[0]);
							if ("-1".equals(messageName)) {
								errorCode = TransferError.FAILED_ALREADY_TRAN;
								break;
							}
							if ("2".equals(messageName)) {
								errorCode = TransferError.FAILED_PAUSE;
								break;
							}
							byte[] data = (byte[]) obj[2];
							if (data == null) {
								errorCode = TransferError.FAILED_ALREADY_TRAN;
								break;
							}
							raf.write(data, 0,
									Integer.parseInt(String.valueOf(obj[1])));
							// A user pause only asks the server to stop. The loop keeps reading
							// and ends on the next terminal status the server sends.
							if (downloadFile.getTransmissionStatus() == TransferProgress.FAILED_PAUSED_BY_USER) {
								stopFileTransmission(
										downloadFile.getRemotePath(),
										downloadFile.getRetryCount());
							}
							if ("1".equals(messageName)) {
								errorCode = TransferError.SUCCESS;
								break;
							}
						}
					}
				} catch (Exception e) {
					if (downloadFile.getTaskType() == TaskType.TASK_XCLOUD_SHARE_DOWNLOAD) {
						connection.ShareStopFileTransmissionLocal(
								downloadFile.getDestDeviceKey(),
								downloadFile.getRemotePath(),
								response.getTransferId());
					} else {
						connection.StopFileTransmissionLocal(
								downloadFile.getRemotePath(),
								response.getTransferId());
					}
					errorCode = TransferError.FAILED_ALREADY_TRAN;
					e.printStackTrace();
				} finally {
					if (null != raf) {
						try {
							raf.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			} while (false);
			// On success the temp file is renamed to savePath unless the paths are equal ignoring
			// case, and the MD5 sidecar is removed. On failure both files stay, so the next call
			// can resume from them.
			if (errorCode == TransferError.SUCCESS) {
				boolean renamed = true;
				if (needRename) {
					File saveFile = new File(savePath);
					renamed = tempFile.getAbsolutePath().equalsIgnoreCase(
							saveFile.getAbsolutePath()) ? true : tempFile
							.renameTo(saveFile);
				}
				md5File.delete();
				if (renamed) {
					SystemUtils.addToMediaStore(new File(savePath));
				}
			}
		} while (false);
		return errorCode;
	}

	/**
	 * 上传文件
	 * 
	 * @param uploadFile
	 * @return
	 */
	public static TransferError upload(UploadFile uploadFile) {
		return doUpload(uploadFile);
	}

	public static String getTransmitStatus(int transferId, String filePath,
			int transferType) {
		return connection.GetTransmitStatusLocal(transferId, filePath,
				transferType);
	}

	public static String initXR(int type, String deviceId, String userName,
			String password, String token, String extra) {
		return connection.XRInitializeLocal(type, deviceId, 5, userName,
				password, token, extra);
	}

	public static String getShareTransmitStatus(String senderId,
			String filePath, int transferId, int transferType) {
		return connection.ShareGetTransmitStatusLocal(senderId, filePath,
				transferId, transferType);
	}

	/**
	 * 注销，停止所有任务并断开连接，恢复为游客状态
	 * 
	 * @param context
	 */
	public static void logout(Context context) {
		if (customDialog != null && customDialog.isShowing()) {
			try {
				customDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.debugTagged("newifiJD", "注销，停止上传");
		TransferTaskManager.stopAllWorkers();
		TransferTaskManager.stopTransferService(context);
		Logger.debugTagged("newifiJD", "注销，停止下载");
		TransferTaskManager2.cancelAll();
		TransferTaskManager2.stopTransmissionService(context);
		Logger.debugTagged("newifiJD", "注销，清理分享任务");
		TransferTaskManager2.clearAll(true);
		Logger.debugTagged("newifiJD", "注销，停止心跳任务");
		ConnectionKeeper.stopNetService(context);
		Logger.debugTagged("newifiJD", "注销，停止后台音乐服务");
		context.stopService(new Intent(context, MediaPlaybackService.class));
		Logger.debugTagged("newifiJD", "注销，断开底层连接");
		disconnect(context);
		deviceListManager.clearOnlineDevices();
		deviceListManager.clearLanDevices();
		appSession.setLogin(false);
		Logger.debugTagged("newifiJD", "注销，释放小云分享资源");
		appSession.setEnabled(false);
		RecordCacheManager.getInstance(context).updateRecord(
				appSession.getDeviceSetting());
		appSession.setUser(null);
		appSession.resetSession();
		appSession.setSetting(null);
		if (context != null) {
			// 恢复为游客
			UserInfo tourist = new UserInfo();
			tourist.setUserName(context.getString(R.string.tourist));
			tourist.setTourist(true);
			tourist.setOnline(false);
			appSession.setUser(tourist);
			appSession.setSetting(RecordCacheManager.createDefaultRecord());
		}
		Logger.debugTagged("newifiJD", "注销，完毕");
	}

	/**
	 * 登录成功后，连接设备
	 * 
	 * @param onlineDevices
	 * @param context
	 * @param userName
	 * @param password
	 * @param callback
	 * @param defaultDeviceId
	 * @param forceConnect
	 *            true 默认设备不在线时直接回调登录失败
	 *            false 默认设备不在线时，只有一台设备在线则连接该设备，多台在线则回调多设备在线
	 */
	private static void connectAfterLogin(List<Device> onlineDevices,
			final Context context, final String userName,
			final String password, ConnectCallback callback,
			String defaultDeviceId, boolean forceConnect) {
		Logger.debugTagged("newifiJD", "正在执行登录连接设备逻辑");
		System.out.println("执行登录连接逻辑！");
		Device connectDevice;
		if (onlineDevices != null && !onlineDevices.isEmpty()) {
			if (!TextUtils.isEmpty(defaultDeviceId)) {
				Logger.debugTagged("newifiJD", "正在验证默认设备");
				int i;
				Device tempDevice = null;
				// A linear search by key; i ending equal to the size means not found. For example,
				// with [A, B] and default "B", i is 1 and B is connected; with default "C" and
				// forceConnect false, the one-versus-many rule below decides.
				for (i = 0; i < onlineDevices.size(); i++) {
					tempDevice = onlineDevices.get(i);
					if (defaultDeviceId.equals(tempDevice.getKey())) {
						break;
					}
				}
				if (i == onlineDevices.size()) {
					tempDevice = null;
					Logger.debugTagged("newifiJD", "默认设备不在线");
					// 不强行连接的情况，才继续之前的逻辑
					if (forceConnect) {
						Logger.debugTagged("newifiJD", "强制连接默认设备，登录失败");
						if (callback != null) {
							callback.onConnectResult(ConnectResult.FAILED_NO_DEVICE);
						}
						loggingIn = false;
						appSession.setLoginProcessing(loggingIn);
						return;
					}
				} else {
					Logger.debugTagged("newifiJD", "默认设备在线，开始连接");
					if (callback != null) {
						callback.onConnectResult(ConnectResult.SUCCESS_AND_CONNECTING);
					}
					boolean connectResult = false;
					if (tempDevice.isLanDevice()) {
						Logger.debugTagged("newifiJD", "内网方式连接");
						connectResult = connectLanDevice(context, userName,
								password, tempDevice);
						System.out.println("有默认连接设备内网连接：" + connectResult);
					} else {
						Logger.debugTagged("newifiJD", "公网方式连接");
						connectResult = connectWanDevice(context, userName,
								password, tempDevice);
						System.out.println("有默认连接设备外网连接：" + connectResult);
					}
					if (connectResult) {
						 boolean routerInitCallback = RouterService
					     .getInstance(context).initRouter();
					     System.out.println("初始化路由器："+routerInitCallback);
					     appSession.setEnabled(routerInitCallback);
						Logger.debugTagged("newifiJD", "默认设备连接成功");
						if (callback != null) {
							callback.onConnectResult(ConnectResult.SUCCESS_AND_CONNECTED);
						}
						loggingIn = false;
						appSession.setLoginProcessing(loggingIn);

					} else {
						Logger.debugTagged("newifiJD", "默认设备连接失败");
						if (callback != null) {
							// scheduleResult is the static value written by connectWanDevice or
							// connectLanDevice; only FAILED_NO_FREE_TIME is reported separately.
							if (scheduleResult == ScheduleResult.FAILED_NO_FREE_TIME) {
								callback.onConnectResult(ConnectResult.FAILED_NO_FREE_TIME);
							} else {
								callback.onConnectResult(ConnectResult.FAILED_CONNECT_DEVICE);
							}
						}
						loggingIn = false;
						appSession.setLoginProcessing(loggingIn);
					}
					return;
				}

			}

			// With exactly one device online, that device is connected regardless of the default
			// id.
			if (onlineDevices.size() == 1) {
				connectDevice = onlineDevices.get(0);
				Logger.debugTagged("newifiJD", "只有一台设备在线，开始连接");
				if (callback != null) {
					callback.onConnectResult(ConnectResult.SUCCESS_AND_CONNECTING);
				}
				boolean connectResult = false;
				if (connectDevice.isLanDevice()) {
					Logger.debugTagged("newifiJD", "内网方式连接");
					connectResult = connectLanDevice(context, userName,
							password, connectDevice);
					System.out.println("只有一台连接设备内网连接：" + connectResult);
				} else {
					Logger.debugTagged("newifiJD", "公网方式连接");
					connectResult = connectWanDevice(context, userName,
							password, connectDevice);
					System.out.println("只有一台连接设备外网连接：" + connectResult);
				}
				if (connectResult) {
					Logger.debugTagged("newifiJD", "连接成功");
					 boolean routerInitCallback = RouterService
				     .getInstance(context).initRouter();
				     System.out.println("初始化路由器："+routerInitCallback);
				     appSession.setEnabled(routerInitCallback);
				     if (callback != null) {
				    	 callback.onConnectResult(ConnectResult.SUCCESS_AND_CONNECTED);
				     }
				     loggingIn = false;
				     appSession.setLoginProcessing(loggingIn);

				} else {
					Logger.debugTagged("newifiJD", "连接失败");
					if (callback != null) {
						if (scheduleResult == ScheduleResult.FAILED_NO_FREE_TIME) {
							callback.onConnectResult(ConnectResult.FAILED_NO_FREE_TIME);
						} else {
							callback.onConnectResult(ConnectResult.FAILED_CONNECT_DEVICE);
						}
					}
					loggingIn = false;
					appSession.setLoginProcessing(loggingIn);
				}

			} else {
				Logger.debugTagged("newifiJD", "有多台设备在线");

				// With several devices online, nothing new is connected. If the current device is
				// among them, the session is refreshed as authenticated, and the callback then
				// reports FAILED_MULTI_ONLINE_DEVICE.
				Device curDevice = null;
				curDevice = appSession.getCurConnectedDevice();

				if (null != curDevice) {

					for (Device onlineDevice : onlineDevices) {
						if (onlineDevice.getKey().equals(curDevice.getKey())) {
							appSession.updateConnectionState(
									true,
									curDevice,
									AuthType.TYPE_AUTHENTICATION);
							break;
						}
					}
				}
				if (callback != null) {
					callback.onConnectResult(ConnectResult.FAILED_MULTI_ONLINE_DEVICE);
				}
				loggingIn = false;
				appSession.setLoginProcessing(loggingIn);

			}
		} else {
			if (callback != null) {
				callback.onConnectResult(ConnectResult.FAILED_NO_DEVICE);
			}
			loggingIn = false;
			appSession.setLoginProcessing(loggingIn);
		}
	}

	/**
	 * 判断当前是否可用
	 * 
	 * @param context
	 * @param callback
	 * @return
	 */
	public static boolean checkAvailable(final Context context,
			ResultCallback callback) {
		boolean success = false;
		do {
			if (null == context) {
				break;
			}
			boolean isMainThread = MainThreadUtils.isMainThread(Thread
					.currentThread().getId());
			// While an automatic login runs, the toast is shown only on the main thread, and the
			// check fails from any thread.
			if (appSession.isAutoLogining() && appSession.isLogining()) {
				if (isMainThread) {
					ToastUtil.showResource(R.string.login_loging, 0);
				}
				break;
			}
			// A cut connection is disconnected, and a dialog naming the previous device is shown;
			// otherwise the caller just gets a toast.
			if (!appSession.isConnected()) {
				if (appSession.isConnectCut()) {
					String deviceName = "";
					if (null != appSession.getPreConnectedDevice()) {
						deviceName = appSession.getPreConnectedDevice()
								.getName();
					}
					disconnectAndShowDialog(context, context.getString(
							R.string.connection_cut, deviceName),
							AppSession.getInstance().getLastLoginDeviceKey());

				} else {
					if (isMainThread) {
						ToastUtil.showResource(R.string.connection_no_connect, 0);
					}
				}
				break;
			}

			// The free-time gate applies only to Internet connections, to NAS device types (slot
			// 3) and when a pay-info list exists. Any NAS entry with leavingTime above 0 skips it;
			// an exception while scanning leaves timeBuy false.
			if (NetworkScope.fromValue(connection.ConnectInfoLocal(1)) == NetworkScope.INTERNET) {
				int deviceType = connection.ConnectInfoLocal(3);
				List<UserPayInfo> userPayInfos = appSession
						.getUserPayInfoList();
				if (DeviceType.isNasCode(deviceType) && userPayInfos != null) {
					boolean timeBuy = false;
					try {
						for (UserPayInfo info : userPayInfos) {
							if (DeviceType.isNasType(info.getDeviceType())
									&& info.getLeavingTime() > 0) {
								timeBuy = true;
								break;
							}
						}
					} catch (Exception e) {
					}
					if (!timeBuy) {
						// Slot 6 holds the remaining free time; negative values are treated as 0,
						// which blocks access and shows the no-free-time tip.
						long freeTime = connection.ConnectInfoLocal(6);
						if (freeTime < 0)
							freeTime = 0;
						if (freeTime == 0) {
							Activity activity = appSession.getActivity();
							if (activity != null) {
								activity.runOnUiThread(new NoFreeTimeTipTask());
							}
							break;
						} else if (!freeTimeTipShown) {
							
							// The value is treated as seconds and shown in whole days, at least 1.
							// For example, 200000 s shows 2 days and 5000 s shows 1 day. The first
							// such tip returns false, leaving the next step to FreeTimeTipTask.
							if (freeTime / (24 * 60 * 60) == 0) {
								freeTime = 1;
							} else {
								freeTime /= (24 * 60 * 60);
							}
							Activity activity = appSession.getActivity();
							if (activity != null) {
								activity.runOnUiThread(new FreeTimeTipTask(
										activity, freeTime, callback));
							}
							break;
						} else {
							// Once the tip has been shown, remaining free time lets the call
							// succeed straight away, skipping the router disk check below.
							success = true;
							break;
						}
					}
				}
			}
			Device currentDevice = appSession.getCurConnectedDevice();
			boolean isRouterDevice = currentDevice == null ? false
					: currentDevice.getDeviceType().isRouter();
			if (callback != null && isRouterDevice
					&& (context instanceof Activity)) {
				MountStatus ustatus = currentDevice
						.getRemoteStorageMountStatus();
				// While storage is still being checked, a dialog is shown and DiskCheckThread
				// delivers the answer later. Otherwise the dialog is dismissed and the callback
				// gets true only for STATUS_MOUNTED.
				if (ustatus == MountStatus.STATUS_INIT_AND_CHECKING) {
					((Activity) context).runOnUiThread(new ShowDiskCheckTask(
							context));
					DiskCheckThread diskCheck = new DiskCheckThread(ustatus,
							context, callback);
					diskCheck.start();
				} else {
					boolean available = ustatus == MountStatus.STATUS_MOUNTED;
					((Activity) context)
							.runOnUiThread(new DiskCheckDismissTask(available));
					callback.onResult(available);
				}
			} else {
				success = true;
			}
		} while (false);
		return success;
	}

	/**
	 * 连接外网设备
	 * 
	 * @param context
	 * @param device
	 * @return
	 */
	private static boolean connectWanSession(Context context, Device device) {

		boolean success = false;
		do {
			if(null == device || appSession.isConnecting())
				break;
			try {
				if (!appSession.isReconnecting() && appSession.isConnected()) {
					disconnect(context);
				}
				Logger.debug("开始外网连接device：" + device);
				scheduleResult = getWanConnectResult(device);
				boolean connected = scheduleResult == ScheduleResult.SUCCESS;
				Logger.debug("结束外网连接，结果:" + connected);
				if (connected) {

					device.setLanDevice(false);
					device.setConnectedNetType(NetworkScope
							.fromValue(connection.ConnectInfoLocal(1)));
					device.setConnectedConnectType(TransportProtocol
							.fromValue(connection.ConnectInfoLocal(2)));
					appSession.updateConnectionState(true, device,
							AuthType.TYPE_AUTHENTICATION);
					appSession.setLastLoginDeviceName(device.getName());
					appSession.setLastLoginDeviceKey(device.getKey());
					TransferTaskManager.startTransferService(context);
					TransferTaskManager2.startTransmissionService(context);
					Intent intent = new Intent(context,
							NetTransmissionService.class);
					intent.setAction("5");
					context.startService(intent);
					success = true;
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		} while (false);
		return success;
	}

	/**
	 * @param context
	 * @param device
	 * @return
	 */
	public static boolean connectWanDevice(final Context context,
			final String userName, String password, Device device) {
		boolean success = false;
		do {
			if (appSession.isConnecting()) {
				break;
			}
			PcUserDao userRelationDao = null;
			PcDeviceDao deviceDao = null;
			UserStore userStore = null;
			SettingDao settingDao = null;

			deviceDao = new PcDeviceDao(context);
			settingDao = new SettingDao(context);
			userStore = new UserStore(context);
			userRelationDao = new PcUserDao(context);
			password = CryptUtil.removePrefix(password);

			if (device == null) {
				userStore.close();
				deviceDao.close();
				settingDao.close();
				userRelationDao.close();
			} else {

				try {

					// 连接外网设备核心操作
					if (!appSession.isReconnecting() && appSession.isConnected()) {
						disconnect(context);
					}

					scheduleResult = getWanConnectResult(device);
					if (scheduleResult != ScheduleResult.SUCCESS) {
						// The break leaves the do/while after the finally block has closed all
						// four DAOs.
						break;
					}
					boolean availableCallback = RouterService.getInstance(context).initRouter();
					System.out.println("初始化路由器："+availableCallback);
					appSession.setEnabled(availableCallback);

					deviceDao.insertDevice(device);

					// 把当前的设备和账号的关联信息存入数据库
					if (!userRelationDao
							.existsRelation(device.getKey(), userName)) {
						userRelationDao.insertRelation(new StringPair(userName,
								device.getKey()));
					} else {
						userRelationDao
								.updateRelationTime(new StringPair(userName,
										device.getKey()));
					}

					device.setConnectedNetType(NetworkScope
							.fromValue(connection.ConnectInfoLocal(1)));
					device.setConnectedConnectType(TransportProtocol
							.fromValue(connection.ConnectInfoLocal(2)));
					appSession.updateConnectionState(true, device,
							AuthType.TYPE_AUTHENTICATION);
					appSession.setLastLoginDeviceName(device.getName());
					appSession.setLastLoginDeviceKey(device.getKey());

					userStore.findUser(userName);
					TransferTaskManager.startTransferService(context);
					TransferTaskManager2.startTransmissionService(context);
					Intent intent = new Intent(context,
							NetTransmissionService.class);
					intent.setAction("5");
					context.startService(intent);
					success = true;
					break;
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					userStore.close();
					deviceDao.close();
					settingDao.close();
					userRelationDao.close();
				}
			}
		} while (false);
		return success;
	}

	/**
	 * 连接内网设备
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param device
	 * @return
	 */
	public static boolean connectLanDevice(final Context context,
			final String userName, String password, Device device) {
		boolean success = false;
		do {
			if (appSession.isConnecting() || TextUtils.isEmpty(userName)
					|| TextUtils.isEmpty(password)) {
				break;
			}
			UserStore userStore = new UserStore(context);
			PcDeviceDao deviceDao = new PcDeviceDao(context);
			PcUserDao userRelationDao = new PcUserDao(context);
			SettingDao settingDao = new SettingDao(context);
			password = CryptUtil.removePrefix(password);

			if (device == null) {
				userStore.close();
				deviceDao.close();
				settingDao.close();
				userRelationDao.close();
			} else {

				try {
					if (!appSession.isReconnecting() && appSession.isConnected()) {
						disconnect(context);
					}

					AuthResult result = connectInLan(context, device,
							userName, password);
					AuthType authType = null;
					boolean connected = true;
					// SUCCESS_USER_MAPPING is authenticated, confirm and code mapping are not, and
					// SUCCESS_RECONNECT keeps whatever auth type the session reports.
					if (result == AuthResult.SUCCESS_USER_MAPPING) {
						scheduleResult = ScheduleResult.SUCCESS;
						authType = AuthType.TYPE_AUTHENTICATION;
					} else if (result == AuthResult.SUCCESS_CONFIRM
							|| result == AuthResult.SUCCESS_VERIFICATION_CODE_MAPPING) {
						scheduleResult = ScheduleResult.SUCCESS;
						authType = AuthType.TYPE_NOT_AUTHENTICATION;
					} else if (result == AuthResult.SUCCESS_RECONNECT) {
						scheduleResult = ScheduleResult.SUCCESS;
						authType = appSession.getAuthType();
					} else {
						connected = false;
					}
					if (!connected) {
						break;
					}
					boolean availableCallback = RouterService.getInstance(context).initRouter();
					System.out.println("初始化路由器："+availableCallback);
					appSession.setEnabled(availableCallback);

					deviceDao.insertDevice(device);

					// 把当前的设备和账号的关联信息存入数据库
					if (!userRelationDao
							.existsRelation(device.getKey(), userName)) {
						userRelationDao.insertRelation(new StringPair(userName,
								device.getKey()));
					} else {
						userRelationDao
								.updateRelationTime(new StringPair(userName,
										device.getKey()));
					}

					device.setConnectedNetType(NetworkScope
							.fromValue(connection.ConnectInfoLocal(1)));
					device.setConnectedConnectType(TransportProtocol
							.fromValue(connection.ConnectInfoLocal(2)));
					// connectInLan has already updated the session; this second update makes the
					// auth type chosen above the one that remains.
					appSession.updateConnectionState(true, device, authType);
					appSession.setLastLoginDeviceName(device.getName());
					appSession.setLastLoginDeviceKey(device.getKey());

					userStore.findUser(userName);
					TransferTaskManager.startTransferService(context);
					TransferTaskManager2.startTransmissionService(context);
					Intent intent = new Intent(context,
							NetTransmissionService.class);
					intent.setAction("5");
					context.startService(intent);
					success = true;
					break;
				} catch (final Exception e) {
					e.printStackTrace();
				} finally {
					userStore.close();
					deviceDao.close();
					settingDao.close();
					userRelationDao.close();
				}
			}
		} while (false);
		return success;
	}

	/**
	 * 停止传输
	 * 
	 * @param filePath
	 *            服务器路径
	 * @param id
	 *            传输id
	 * @return
	 */
	public static boolean stopFileTransmission(String filePath, int id) {
		boolean rel = false;
		rel = connection.StopFileTransmissionLocal(filePath, id);
		return rel;
	}

	public static boolean stopShareFileTransmission(String senderID,
			String filePath, int id) {
		// After the local stop, one more share download call is made for the same transfer, and
		// its result is ignored.
		boolean rel = false;
		rel = connection.ShareStopFileTransmissionLocal(senderID, filePath, id);
		connection.ShareDownLoadRemote(senderID, filePath, id);
		return rel;
	}

	/**
	 * 下载缩略图并通知UI显示
	 * 
	 * @param remoteFilePath
	 *            远程文件路径
	 * @return
	 */
	public static boolean downloadThumbnail(String remoteFilePath,
			String localSavePath, int width, int height,
			ImageLoadListener listener) {

		File cacheFile = new File(localSavePath);
		FileOutputStream fos = null;
		int start = 0;
		long dataTotalLength = 0;// 数据总长度
		long startTime = 0;// 数据传输的起始时间
		// 进度信息
		long receivedLength = 0;// 已接收的长度
		int readLength = 0;// 读取的数据长度
		boolean rel = false;
		try {
			startTime = System.currentTimeMillis();
			fos = new FileOutputStream(cacheFile);
			while (true) {
				Object[] obj = null;
				obj = connection.GetThumbnailRemote(remoteFilePath, width,
						height);
				if (obj == null) {
					if (listener != null)
						listener.onError();
					rel = false;
					break;
				}
				if (0 == dataTotalLength) {
					dataTotalLength = Long.parseLong(String.valueOf(obj[3]));
				}
				if (0 == start && listener != null) {
					listener.onStart(remoteFilePath);
				}
				start = 1;
				// 获取响应的状态变化
				String messageName = String.valueOf(obj[0]);
				// 出现链接错误
				if ("-1".equals(messageName)) {
					if (listener != null)
						listener.onError();
					rel = false;
					break;
				} else {
					if (obj[2] != null) {
						readLength = Integer.parseInt(String.valueOf(obj[1]));
						fos.write((byte[]) obj[2], 0, readLength);
						receivedLength += readLength;
						long nowTime = System.currentTimeMillis();
						if (listener != null) {
							// Progress is reported at most once per 50 ms. For example, chunks
							// arriving 10 ms and 30 ms after the last report are skipped and one
							// at 60 ms is reported, but a final "1" chunk always completes.
							if(nowTime - startTime < 50) {
								if("1".equals(messageName)){
									listener.onComplete(remoteFilePath);
									rel = true;
									break;
								}
								else
									continue;
							}
							startTime = nowTime;
							listener.onProgress(remoteFilePath, dataTotalLength,
									receivedLength);
						}
						if ("1".equals(messageName)) {
							if (listener != null)
								listener.onComplete(remoteFilePath);
							rel = true;
							break;
						} else if ("0".equals(messageName)) {
							continue;
						}
					} else {
						if (listener != null)
							listener.onError();
						rel = false;
						break;
					}
				}
			}

		} catch (final Exception e) {
			if (listener != null)
				listener.onError();
			e.printStackTrace();
		} finally {
			if (null != fos) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return rel;
	}

	/**
	 * 获取连接时的网络类型
	 * 
	 * @return
	 */
	public static int getConnectNetType() {
		return connection.ConnectInfoLocal(1);
	}

	/**
	 * 获取图片或视频的列表
	 * 
	 * @param Path
	 *            文件路径
	 * @param End
	 *            列表文件的个数
	 * @return FileListResponse
	 */
	public static FileListResponse getPicVideoList(String Path, int End) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Path", Path);
			// The list always starts at index 0, and End is passed through; a JSON error returns
			// null.
			jsonObject.put("Begin", 0);
			jsonObject.put("End", End);
			String result = connection.GetXRPicVedioList(jsonObject.toString());
			return FileListResponse.parse(result);
		} catch (JSONException e) {
		}
		return null;

	}

	public static BindResult bindAccount(Context context, String appKey,
			String sign, String userName) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// The multicast lock is held only around the native call so the WiFi stack delivers
		// multicast replies to the app; queryAccount and verifyRouterAccount do the same.
		WifiManager.MulticastLock mcLock = wm.createMulticastLock("xcloud");
		mcLock.acquire();
		int result = connection.InformAcountRemote(appKey, sign, userName);
		mcLock.release();
		return BindResult.fromCode(result);
	}

	/**
	 * 通过UploadFile对象实现上传操作
	 * 
	 * @param
	 */
	private static TransferError doUpload(UploadFile uploadFile) {
		initPathSeparator();
		TransferError errorCode = TransferError.FAILED_NO_TRAN;
		FileInputStream fis = null;

		do {
			if (null == uploadFile) {
				break;
			}

			File file = new File(uploadFile.getLocalPath());
			// A missing or empty local file fails with FAILED_NO_TRAN without contacting the
			// server.
			if (!file.exists() || file.length() == 0) {
				break;
			}

			boolean isResume = uploadFile.getUploadedFileSize() != 0;
			AskUploadResponse response = null;
			// Same retry rule as download: up to three asks, 500 ms apart, while the code is -1.
			for (int i = 0; i < 3; i++) {
				// 请求文件上传
				response = AskUploadResponse.parse(connection.AskUploadRemote(
						isResume, uploadFile.getMd5(), uploadFile.getRemotePath(),
						file.length()));
				if (response.getErrorCode() != -1) {
					break;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			boolean allowUpload = response.isAllowUpload();
			int ret = response.getErrorCode();
			if (!allowUpload) {

				// Storage codes come in pairs: 1 or 17 mean not mounted, 2 or 18 read-only, 3 or
				// 19 no space. -2 is a refusal, and -1 or anything else gives FAILED_NO_TRAN.
				if (ret == -1) {
					// 网络异常
					errorCode = TransferError.FAILED_NO_TRAN;
				} else if (ret == 1 || ret == 17) {
					// 存储设备未挂载
					errorCode = TransferError.FAILED_STORAGE_DEVICE_NOT_MOUNT;
				} else if (ret == 2 || ret == 18) {
					// 存储设备只读
					errorCode = TransferError.FAILED_STORAGE_DEVICE_READONLY;
				} else if (ret == 3 || ret == 19) {
					// 存储设备空间不足
					errorCode = TransferError.FAILED_STORAGE_DEVICE_NO_SPACE;
				} else if (ret == -2) {
					errorCode = TransferError.FAILED_SERVER_REFUSE;
				} else {
					// 其它错误
					errorCode = TransferError.FAILED_NO_TRAN;

				}
				break;
			}

			uploadFile.setTransferId(response.getTransferId());
			long seek = response.getOffset();// 服务器上已有的文件大小
			Logger.debugTagged("newifiJD", "上传文件偏移量:" + seek);
			try {
				fis = new FileInputStream(file);
				// Reading starts at the server's offset, so bytes the server already holds are not
				// sent again.
				fis.skip(seek);
				int length;
				byte[] b;
				while (true) {
					// Chunks are 1000 bytes, and at end of file a zero-length chunk is sent. For
					// example, a 2500-byte file from offset 0 goes out as 1000, 1000, 500, then 0,
					// until the server answers 1.
					b = new byte[1000];
					if ((length = fis.read(b)) == -1) {
						length = 0;
					}
					int code = connection.UploadRemote(uploadFile.getRemotePath(), b,
							length, response.getTransferId());

					// Code 0 means send the next chunk; every other code sets the result and the
					// break after the switch ends the loop.
					switch (code) {
					case 1:
						errorCode = TransferError.SUCCESS;

						if (appSession.isLowBattery()) {
							SyncStatusMonitor.getInstance().wake();
						}
						break;
					case 0:
						// A user pause only asks the server to stop; the next upload call receives
						// the server's terminal code.
						if (uploadFile.getStatus() == TransferProgress.FAILED_PAUSED_BY_USER) {
							CorrespondenceHelper.stopFileTransmission(
									uploadFile.getRemotePath(),
									uploadFile.getTransferId());
						}
						continue;
					case 2:
						errorCode = TransferError.FAILED_PAUSE;
						break;
					case -1:
						errorCode = TransferError.FAILED_ALREADY_TRAN;
						break;
					default:
						errorCode = TransferError.FAILED_ALREADY_TRAN;
					}
					break;
				}
			} catch (Exception e) {
				CorrespondenceHelper.stopFileTransmission(
						uploadFile.getRemotePath(), response.getTransferId());
				errorCode = TransferError.FAILED_ALREADY_TRAN;
				e.printStackTrace();

				// Leaves the do/while; the stream is closed after it on every path.
				break;
			}
		} while (false);
		try {
			if (null != fis) {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();

		}
		return errorCode;
	}

	public static String executeUbusCmd(String postCommand) {

		return connection.ExcuteUbusCmdRemote(postCommand);
	}

	/**
	 * Does nothing unless connected. Only share-download workers of the second manager are stopped
	 * here, and the session is marked disconnected even if the wait times out.
	 */
	public static void disconnect(Context context) {
		if (appSession.isConnected()) {
			TransferTaskManager.stopAllWorkers();
			TransferTaskManager.stopTransferService(context);
			
			// 将分享下载的任务停止
			TransferTaskManager2.stopWorkersOfType(TaskType.TASK_XCLOUD_SHARE_DOWNLOAD);
			ConnectionKeeper.stopNetService(context);
			context.stopService(new Intent(context, MediaPlaybackService.class));
			disconnectAndWait();
			appSession.updateConnectionState(false, null, null);
		}
	}

	public static void disconnectAndShowDialog(Context context, String tip,
			String deviceName) {
		currentUser = appSession.getUser();

		// The native link is dropped only when a session user exists, but the dialog is shown in
		// either case if an activity is available.
		if (currentUser != null) {
			disconnect(context);
		}

		Activity currentActivity = appSession.getActivity();
		if (null != currentActivity) {
			currentActivity.runOnUiThread(new ShowDialogTask(currentActivity,
					tip, deviceName));
		}
	}

	public static void showConnectFailDialog(String userName, String password) {
		Activity currentActivity = appSession.getActivity();
		currentUser = appSession.getUser();
		if (null != currentActivity) {
			currentActivity.runOnUiThread(new ShowProgressTask(password,
					currentActivity, userName));
		}
	}

	public static int getRemoteConnectInfo() {
		return connection.ConnectInfoRemote(8);
	}

	public static void dismissDialog() {
		Activity currentActivity = appSession.getActivity();
		if (null != currentActivity) {
			currentActivity.runOnUiThread(new DismissDialogTask());
		}
	}

	/**
	 * Starts DisconnectThread and polls every 100 ms, counting sleep time rather than wall time.
	 * After 30 polls, 3000 ms, it returns false, and the session's disconnecting flag stays set
	 * until onDisconnected runs.
	 */
	public static synchronized boolean disconnectAndWait() {
		boolean isDisconnected = false;
		disconnected = false;
		appSession.setDisconnecting(true);
		new DisconnectThread().start();
		int count = 0;
		while (!disconnected) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			count += 100;
			if (count >= 3000) {
				Logger.debugTagged("newifiJD", "断开底层连接超时");
				return isDisconnected;
			}
		}
		isDisconnected = true;
		return isDisconnected;
	}

	/**
	 * DisconnectThread 断开底层连接后调用
	 */
	static void onDisconnected() {
		disconnected = true;
		appSession.setDisconnecting(false);
	}

	/**
	 * 自动重连前复位断开标志
	 */
	public static void resetState() {
		disconnected = false;
	}

	/**
	 * 免费时长提示已显示
	 */
	static void onFreeTimeTip() {
		freeTimeTipShown = true;
	}

	/**
	 * 获取原图的大小
	 * 
	 * @param filePath
	 * @return
	 */
	public static GetRemoteImageDimensionResult getImageDimension(String filePath) {
		GetRemoteImageDimensionResult result = new GetRemoteImageDimensionResult();
		// An empty path returns the default result without a remote call.
		if (!TextUtils.isEmpty(filePath)) {
			result = GetRemoteImageDimensionResult.parse(connection
					.GetFileDimension(filePath));
		}
		return result;
	}

	/**
	 * 查询账号是否已经绑定小云
	 * 
	 * @param context
	 * @param appKey
	 * @param appIdentity
	 * @return
	 */
	public static LoginState queryAccount(Context context, String appKey,
			String appIdentity) {
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiManager.MulticastLock mcLock = wm.createMulticastLock("xcloud");
		mcLock.acquire();
		int result = connection.QueryAcountRemote(appKey, appIdentity);
		mcLock.release();
		return LoginState.fromCode(result);

	}

	public static ResponseResult verifyRouterAccount(Context context,
			String userName, String password, String identity) {
		ResponseResult responseResult = ResponseResult.RESULT_PARAMS_ERROR;
		// Any null argument gives RESULT_PARAMS_ERROR without touching the network.
		if (userName != null && password != null && identity != null) {
			WifiManager wm = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiManager.MulticastLock mcLock = wm.createMulticastLock("xcloud");
			mcLock.acquire();
			int result = connection.VertifyRouterAccountRemote(userName,
					password, identity);
			mcLock.release();
			responseResult = ResponseResult.fromCode(result);
		}
		return responseResult;
	}

	public static String executeXRCmd(String cmd, String args) {
		String result = connection.XRExcuteCmdRemote(cmd, args, null);
		return result;
	}

	public static String getAccountFromServer(String appId, String authCode,
			String userName, String mobile, String email, String qq, String wx) {
		return connection.ConnectServerGetAccountRemote(appId, authCode,
				userName, mobile, email, qq, wx);
	}

	public static synchronized List<Device> huntLanDevices(Context context,
			String userName, String password, boolean forOnline) {
		// If either credential is null, both are sent as empty strings.
		if (userName == null || password == null) {
			userName = "";
			password = "";
		}
		password = CryptUtil.removePrefix(password);
		WifiManager wm = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiManager.MulticastLock mcLock = wm.createMulticastLock("xcloud");
		mcLock.acquire();

		DhcpInfo2 dhcpInfo = SystemUtils.getDhcpConfig(context);
		String localIP = null;
		String ipMask = null;

		// The scan subnet comes from DHCP when both address and netmask are known; otherwise the
		// local IP is used with a /24 mask, and both stay null if no IP is found.
		if (dhcpInfo != null && !TextUtils.isEmpty(dhcpInfo.getIpAddress())
				&& !TextUtils.isEmpty(dhcpInfo.getNetmask())) {
			localIP = dhcpInfo.getIpAddress();
			ipMask = dhcpInfo.getNetmask();
		} else {
			// 无法从DHCP信息获取时，使用本机IP和默认子网掩码
			localIP = SystemUtils.getLocalIpAddress();
			System.out.println("localIP:" + localIP);
			if (!TextUtils.isEmpty(localIP)) {
				ipMask = "255.255.255.0";
			}
		}
		String deviceResultString = connection.HuntLanDevsRemote(forOnline,
				userName, password, SystemUtils.getDeviceId(appSession.getContext()),
                SystemUtils.getDeviceModel(),SystemUtils.getWifiSsid(context),
				(short) AppUtil.getAppType(context), localIP, ipMask);
		mcLock.release();
		LanDeviceListResponse lanDeviceListResponse = LanDeviceListResponse
				.parse(deviceResultString);
		// Returns null when the scan response is not a success; login() checks for null and for an
		// empty list.
		return lanDeviceListResponse.isSuccess() ? lanDeviceListResponse
				.getDevices() : null;
	}

	public static void loginAndConnect(final Context context,
			final String userName, final String password,
			ConnectCallback callback, String defaultDeviceId,
			boolean forceConnect) {

		// A second call while loggingIn is set fails at once with FAILED_LOGGING and leaves the
		// running login alone.
		do {
			if (loggingIn) {
				if (callback != null) {
					callback.onConnectResult(ConnectResult.FAILED_LOGGING);
				}
				break;
			}

			loggingIn = true;
			appSession.setLoginProcessing(loggingIn);
			Logger.debugTagged("newifiJD", "正在调用登录方法,默认连接的设备是"
					+ defaultDeviceId + ",是否强行连接：" + forceConnect);
			List<Device> onlineDevices = new ArrayList<Device>();
			Logger.debugTagged("newifiJD", "正在进行公网服务器登录");
			ConnectServerResponse connectServerResponse = connectServer(
					userName, password);
			Logger.debugTagged("newifiJD", "公网服务器登录结束:"
					+ connectServerResponse);
			System.out.println("lib登录结果：" + connectServerResponse);
			ConnectResult connectResult = connectServerResponse
					.getLoginResult();
			switch (connectResult) {
			// The server login worked: the filtered online device list is merged, the user is
			// saved as logged in, and connectAfterLogin picks the device.
			case SUCCESS_NOT_CONNECTED:
				List<Device> lanDevices = deviceListManager
						.getOnlineDeviceListFiltered(context, new UserInfo(
								userName, password, 0, null), connectServerResponse
								.getDeviceList(),
								DeviceListManager.defaultFilter);
				if (lanDevices != null) {
					onlineDevices.addAll(lanDevices);
				}
				saveLoginUser(context, userName, password);
				connectAfterLogin(onlineDevices, context, userName, password,
						callback, defaultDeviceId, forceConnect);
				break;
			case FAILED_NET_ERROR:
				Logger.debugTagged("newifiJD", "公网服务器登录-网络异常");
				System.out.println("公网服务器登录-网络异常");
				UserInfo user = appSession.getUser();
				// With the server unreachable, credentials are stored offline only when no login
				// is active and the session user has logged in before (loginTimer above 0).
				if (!appSession.isLogin() && null != user
						&& user.getLoginTimer() > 0) {
					saveUserInfo(context, userName, password);
				}
				if (callback != null) {
					callback.onConnectResult(connectResult);
				}
				loggingIn = false;
				appSession.setLoginProcessing(loggingIn);
				break;

			case FAILED_NO_DEVICE:
				Logger.debugTagged("newifiJD", "公网服务器登录-无在线设备");
				//获取wan和lan的设备列表合集
				lanDevices = deviceListManager.getOnlineDeviceListFiltered(context, new UserInfo(userName, password, 0, null), 
						connectServerResponse.getDeviceList(), DeviceListManager.defaultFilter);
				if (lanDevices != null) {
					onlineDevices.addAll(lanDevices);
				}
				saveLoginUser(context, userName, password);
				//连接lan的设备
				if (!onlineDevices.isEmpty()) {
					Logger.debugTagged("newifiJD", "内网有在线设备，开始连接内网设备");
					connectAfterLogin(onlineDevices, context, userName, password, callback, defaultDeviceId, forceConnect);
					
					
				} else {
					if (callback != null) {
						callback.onConnectResult(ConnectResult.FAILED_NO_DEVICE);
					}
					loggingIn = false;
					appSession.setLoginProcessing(loggingIn);

				}
				break;
			case FAILED_USERNAME_PASSWORD_ERROR:
				Logger.debugTagged("newifiJD", "公网服务器登录-账号或密码错误");
				if (callback != null) {
					appSession.getUser();
					callback.onConnectResult(connectResult);
				}
				loggingIn = false;
				appSession.setLoginProcessing(loggingIn);
				break;
			default:
				Logger.debugTagged("newifiJD", "公网服务器登录-其他错误");
				// Other server errors store the user offline when no login is active, then report
				// the raw result.
				appSession.getUser();
				if (!appSession.isLogin()) {
					saveUserInfo(context, userName, password);
				}
				if (callback != null) {
					callback.onConnectResult(connectResult);
				}
				loggingIn = false;
				appSession.setLoginProcessing(loggingIn);
				break;
			}

		} while (false);
	}
	/**
	 * Stores the user as online with the prefix-stripped password and a login counter one higher
	 * than stored, for example 2 becomes 3. It loads or creates cached settings with
	 * remember-login set and installs both in the session.
	 */
	private static UserInfo saveLoginUser(Context context, String userName,
			String password) {
		// 保存登录用户至本地数据库
		UserStore userStore = new UserStore(context);
		UserInfo userInfo = null;
		password = CryptUtil.removePrefix(password);
		try {

			userInfo = userStore.findUser(userName);
			if (null == userInfo) {
				userInfo = new UserInfo();
			}
			userInfo.setUserName(userName);
			userInfo.setPassword(password);
			userInfo.setLastLoginTime(new Date());
			// A new UserInfo starts from its default counter, so its first save gets that value
			// plus one.
			userInfo.setLoginTimer(userInfo.getLoginTimer() + 1);
			long userId = userStore.saveUser(userInfo);
			userInfo.setId(userId);
			userInfo.setTourist(false);
			userInfo.setOnline(true);
			UserSettings settings = RecordCacheManager.getInstance(context)
					.getRecord(userId);
			// 设置user DeviceSetting全局变量
			if (null != settings) {
				settings.setRememberLogin(true);
				RecordCacheManager.getInstance(context).updateRecord(settings);
				appSession.setSetting(settings);
			} else {
				// 新用户设置
				UserSettings newSettings = RecordCacheManager
						.createDefaultRecord();
				newSettings.setId(userId);
				RecordCacheManager.getInstance(context).saveRecord(newSettings);
				appSession.setSetting(newSettings);
			}

			appSession.setUser(userInfo);
			TransferTaskManager2.startTransmissionService(context);
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			userStore.close();
		}
		return userInfo;
	}

	public static FileOpResult renameFileOrDir(String origName, String newName) {
		FileOpResult result = FileOpResult.fromCode(connection.RenameDirOrFileRemote(origName,
				newName));
		if (appSession.isLowBattery() && result == FileOpResult.SUCCESS) {
			SyncStatusMonitor.getInstance().wake();
		}
		return result;
	}

	public static String getPathSeparator() {

		return pathSeparator;
	}

	public static String encryptLocal(String pass) {
		// A null input returns null without calling the native encryptor.
		return pass != null ? connection.DesEncrptLocal(pass) : null;
	}

	public static PosterListResponse getPosterList(String filePath) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Path", filePath);
			String result = connection.GetSohuTvList(jsonObject.toString());
			// A JSON build error returns null rather than an empty response.
			return PosterListResponse.parse(result);
		} catch (JSONException e) {

		}
		return null;

	}

	/**
	 * Returns null when the native call gives nothing, when the header is not a success, or when a
	 * required field is missing. The session's device status is updated only after every field has
	 * parsed.
	 */
	public static DeviceDiskInfo fetchDevDiskInfo() {
		DeviceDiskInfo deviceInfo = null;
		String result = connection.GetDevDiskSpaceRemote();
		do {
			if (null == result) {
				break;
			}
			BaseResponse baseResponse = new BaseResponse();
			BaseResponse.parseHeader(result, baseResponse);
			do {
				if (!baseResponse.isSuccess()) {
					break;
				}
				deviceInfo = new DeviceDiskInfo();

				try {
					deviceInfo.setDiskStatus(StorageStatus
							.fromCode(baseResponse.getErrorCode()));
					JSONObject jsonObject = new JSONObject(result);
					// cTotal and cRemain are required, and a missing one makes getDouble throw.
					// uTotal, uRemain and UsbKey are optional.
					deviceInfo.setDiskSize(jsonObject.getDouble("cTotal"));
					deviceInfo.setUsableSize(jsonObject.getDouble("cRemain"));
					if (jsonObject.has("uTotal")) {
						deviceInfo.setRouterOptTotalSize(jsonObject
								.getDouble("uTotal"));
					}
					if (jsonObject.has("uRemain")) {
						deviceInfo.setRouterOptUsableSize(jsonObject
								.getDouble("uRemain"));
					}
					if (jsonObject.has("UsbKey")) {
						deviceInfo.setKey(jsonObject.getString("UsbKey"));
					}
					// 更新全局的变量
					appSession.setDeviceStatus(deviceInfo);
				} catch (Exception e) {
					deviceInfo = null;
					break;
				}
			} while (false);
		} while (false);
		return deviceInfo;
	}

	public static int getPicVideoCount(String Path) {
		int count = 0;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Path", Path);
			String result = connection.GetXRPicVedioCount(jsonObject.toString());
			JSONObject resultObj = new JSONObject(result);
			// A result without Count gives 0, and a JSON error gives -1, so callers can tell an
			// empty folder from a failure.
			if (resultObj.has("Count")) {
				count = resultObj.getInt("Count");
			}
		} catch (JSONException e) {
			count = -1;
		}
		return count;

	}

	public static String verifyXRAccount() {
		String result = connection.XRVerityAccountRemote();
		return result;
	}

	public static TvSeriesListResponse getTvSeriesList() {
		TvSeriesListResponse result = null;
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("Path", "/mnt/mmcblk0p1/xcloud/搜狐视频");
			byte[] bytes = jsonObject.toString().getBytes("UTF-8");
			// The UTF-8 round trip leaves the text unchanged. The regex matches a single
			// backslash, so every backslash is removed from the JSON text, including any escapes
			// org.json added to slashes in the path.
			String postCommand = new String(bytes, "UTF-8").replaceAll(
					"\\\\", "");
			String resultString = connection.GetSohuTv(postCommand);
			result = TvSeriesListResponse.parse(resultString);
		} catch (JSONException e) {

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static void initPathSeparator() {
		// Only a WIN device gets the two-backslash separator; every other type, including unknown
		// codes that fromCode maps elsewhere, gets "/".
		DeviceType type = DeviceType.fromCode(connection.ConnectInfoLocal(3));
		switch (type) {
		case WIN:
			pathSeparator = "\\\\";
			break;
		default:
			pathSeparator = "/";
			break;
		}
	}

	private static boolean isHeartBeatOk() {
		// The heartbeat carries this phone's device id, and only status 0 counts as alive.
		int status = connection.HeartBeatRemote(SystemUtils.getDeviceId(appSession.getContext()));
		return status == 0 ? true : false;
	}
	

}
