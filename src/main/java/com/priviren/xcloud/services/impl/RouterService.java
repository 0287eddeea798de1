/*
 * Singleton router service holding the context and the router name. login and initRouter both call
 * CorrespondenceHelper.initXR with app and device details and the locally encrypted password, then
 * call verifyXRAccount, parsing each reply with parseResponse. On success, the router name becomes
 * the RouterSession id. login also fetches basic router info into cachedInfo, while initRouter
 * records its outcome with core.setEnabled.
 */
package com.priviren.xcloud.services.impl;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

import org.json.JSONObject;

import com.priviren.xcloud.f.state.TaskResult;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.router.RouterBaseResponse;
import com.priviren.xcloud.model.entity.RouterBasicInfo;
import com.priviren.xcloud.util.AppUtil;
import com.priviren.xcloud.util.SystemUtils;

/**
 * 
 * @描述 XCR服务
 * 
 * 
 */
public final class RouterService extends BaseRouterApi {
	private static RouterService instance = null;
	private Context context;
	/**
	 * Router name sent with XR commands. It is assigned only after verifyXRAccount reports
	 * SUCCESS.
	 */
	private String routerUser;

	/**
	 * Last successful basic-info result. It is cleared at the start of each login.
	 */
	private RouterBasicInfo cachedInfo = null;

	private RouterService() {

	}

	private RouterService(final Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept, and contexts passed later are ignored.
	 */
	public synchronized static RouterService getInstance(final Context context) {
		if (instance == null) {
			instance = new RouterService(context);
		}
		return instance;
	}

	public final TaskResult login(final String routerUser,
			final String userName, final String password) {

		// Stays FAILED if initXR returns an empty reply.
		TaskResult result = TaskResult.FAILED;
		cachedInfo = null;
		String loginResultStr = CorrespondenceHelper.initXR(
				AppUtil.getVersionCode(context),
				SystemUtils.getDeviceId(context),
				UUID.randomUUID().toString(),
				SystemUtils.getDeviceModel(), userName,
				CorrespondenceHelper.encryptLocal(password));

		if (!TextUtils.isEmpty(loginResultStr)) {
			RouterBaseResponse response = parseResponse(loginResultStr);
			// The failure type from the first reply is kept unless the account check runs and
			// overwrites it.
			result = response.getResponseType();
			if (response.isSuccess()) {
				// Account verification runs only after the init reply reports success.
				String loginResultStr2 = CorrespondenceHelper.verifyXRAccount();
				response = parseResponse(loginResultStr2);
				result = response.getResponseType();
				if (response.getResponseType() == TaskResult.SUCCESS) {
					this.routerUser = routerUser;
					RouterSession.getInstance().setSessionId(this.routerUser);
				}
			}
		}

		// Up to two fetch attempts. Info is fetched even when login failed, using whatever
		// routerUser was left from earlier.
		for (int i = 0; i < 2; i++) {
			fetchRouterInfo();
			if (cachedInfo != null) {
				break;
			}
		}

		// Without router info the result becomes FAILED_CANT_CONNECT, overriding even SUCCESS.
		if (cachedInfo == null) {
			result = TaskResult.FAILED_CANT_CONNECT;
		}

		return result;
	}

	/**
	 * Sends XR_GET_ROUTER_BASIC_INFO and reads the fields from the top level of the same JSON
	 * whose BasicResponseHeader reported success. A missing field or wrong type throws before
	 * setSuccess(true) and is caught. cachedInfo is replaced only when isSuccess is true, so a
	 * failed fetch keeps the earlier value. An empty reply returns an untouched RouterBasicInfo.
	 */
	private RouterBasicInfo fetchRouterInfo() {
		RouterBasicInfo basicInfo = new RouterBasicInfo();

		String str = CorrespondenceHelper.executeXRCmd(routerUser,
				"XR_GET_ROUTER_BASIC_INFO");
		if (!TextUtils.isEmpty(str)) {
			RouterBaseResponse response = parseResponse(str);
			if (response.isSuccess()) {
				try {
					JSONObject json = new JSONObject(str);
					String ssid = json.getString("SSID");
					String system = json.getString("System");
					String systemVersion = json.getString("SystemVersion");
					String romVersion = json.getString("ROMVersion");
					String xCloudCoreVersion = json
							.getString("xCloudCoreVersion");
					String mac = json.getString("MAC");
					String ip = json.getString("IP");
					int port = json.getInt("Port");
					int uploadRate = json.getInt("UploadRate");
					int downloadRate = json.getInt("DownloadRate");
					String productType = json.getString("ProductType");

					basicInfo.setSsid(ssid);
					basicInfo.setSystem(system);
					basicInfo.setSystemVersion(systemVersion);
					basicInfo.setRomVersion(romVersion);
					basicInfo.setXCloudCoreVersion(xCloudCoreVersion);
					basicInfo.setMac(mac);
					basicInfo.setIp(ip);
					basicInfo.setPort(port);
					basicInfo.setUploadRate(uploadRate);
					basicInfo.setDownloadRate(downloadRate);
					basicInfo.setProductType(productType);
					basicInfo.setSuccess(true);
					basicInfo.setResponseType(response.getResponseType());

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				basicInfo.setSuccess(false);
				basicInfo.setResponseType(response.getResponseType());
				basicInfo.setErrorMsg(response.getErrorMsg());
			}
		}

		if (basicInfo.isSuccess()) {
			cachedInfo = basicInfo;
		}

		return basicInfo;
	}

	/**
	 * Returns true only after initXR and verifyXRAccount both succeed for a logged-in user on a
	 * connected device. Every other path calls core.setEnabled(false) and returns false.
	 */
	public final boolean initRouter() {
		// 获取设备当前登录状态
		if (core.isConnected()) {
			// 用户名和密码可能为null
			String routerNewUser = null;
			String routerNewPwd = null;
			
			if (core.isLogin()) {
				routerNewUser = core.getUser().getUserName();
				routerNewPwd = core.getUser().getPassword();
			}
			// Both start null, so this holds only for a logged-in user whose name and password are
			// non-empty.
			if (!TextUtils.isEmpty(routerNewUser)
					&& !TextUtils.isEmpty(routerNewPwd)) {
				Device connectedDevice = core.getCurConnectedDevice();
				if (connectedDevice == null) {
					core.setEnabled(false);// 失败
				} else {
					// The device key, not the user name, becomes routerUser and the session id.
					String newRouterName = connectedDevice.getKey();
					String loginResultStr = CorrespondenceHelper
							.initXR(AppUtil.getVersionCode(context),
									SystemUtils.getDeviceId(context), UUID
											.randomUUID().toString(),
									SystemUtils.getDeviceModel(),
									routerNewUser, CorrespondenceHelper.encryptLocal(routerNewPwd));

					System.out.println("初始化路由器的参数类型：(int localVersion , String localDeviceID , int localSystemType , String localSessionID , String localDeviceName , String routerUser , String routerPasswd)");
					System.out.println("初始化路由器传参："
							+ AppUtil.getVersionCode(context) + "    "
							+ SystemUtils.getDeviceId(context) + "    5   "
							+ UUID.randomUUID().toString() + "    "
							+ SystemUtils.getDeviceModel() + "     "
							+ routerNewUser + "     " + "******");
					System.out.println("初始化路由器结果：" + loginResultStr);
					// An empty reply skips parsing and falls through to setEnabled(false).
					if (!TextUtils.isEmpty(loginResultStr)) {
						RouterBaseResponse response = parseResponse(loginResultStr);
						response.getResponseType();
						if (response.isSuccess()) {
							String initResultStr = CorrespondenceHelper.verifyXRAccount();
							response = parseResponse(initResultStr);
							response.getResponseType();
							if (response.getResponseType() == TaskResult.SUCCESS) {
								routerUser = newRouterName;
								RouterSession.getInstance().setSessionId(
										routerUser);
								core.setEnabled(true);
								return true;
							}
						}
					}
					core.setEnabled(false);
				}
			} else {
				// user not login
				core.setEnabled(false);
			}
		} else {
			// 未连接底层服务器
			core.setEnabled(false);
		}
		return false;
	}
}
