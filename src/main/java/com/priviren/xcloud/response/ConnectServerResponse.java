/*
 * Turns the server's reply to a connect request into a login result and a list of remote devices.
 * After parseHeader, each entry of a successful reply's List array is converted into a Device and
 * offered to the session's connection filter. The login result is then derived from the error code
 * alone, whether or not the header reported success.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.AppSession;
import com.priviren.xcloud.callback.FilterCallback;
import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceStatus;
import com.priviren.xcloud.model.DeviceType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 连接服务器返回数据类
 */
public final class ConnectServerResponse extends BaseResponse {

    com.priviren.xcloud.constant.ConnectResult loginResult = com.priviren.xcloud.constant.ConnectResult.FAILED_OTHER;
    /**
     * Filled in place while parsing, so entries converted before a failing entry are kept.
     */
    List<Device> deviceList = new ArrayList<Device>();

    public static ConnectServerResponse parse(String res) {

        ConnectServerResponse response = new ConnectServerResponse();

        parseHeader(res, response);

        com.priviren.xcloud.constant.ConnectResult loginResult = com.priviren.xcloud.constant.ConnectResult.FAILED_OTHER;

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);

                if (jsonRes.has("List")) {
                    JSONArray array = (JSONArray) jsonRes.get("List");
                    // Read once per parse, and when no filter is registered every converted device
                    // is kept.
                    FilterCallback connectionCallback = AppSession.getInstance().getConnectionCallback();
                    int arrayLen = array.length();
                    for (int index = 0; index < arrayLen; index++) {
                        JSONObject item = (JSONObject) array.get(index);
                        String name = item.getString("WorkName");
                        String ip = item.getString("IP");
                        int port = item.getInt("PubPort");
                        int deviveType = item.getInt("OsType");
                        String uuid = item.getString("Uuid");
                        Device device = new Device();
                        device.setName(name);
                        device.setIp(ip);
                        device.setPort(port);
                        device.setDeviceType(DeviceType.fromCode(deviveType));
                        device.setKey(uuid);
                        // Devices from this list are marked as online and as not on the local
                        // network.
                        device.setLanDevice(false);
                        device.setStatus(DeviceStatus.ONLINE);
                        if (connectionCallback != null) {
                            if (connectionCallback.accept(device)) {
                                response.deviceList.add(device);
                            }
                        } else {
                            response.deviceList.add(device);
                        }
                    }
                }
            } catch (Exception e) {
                // Any missing key or wrong type ends the loop, and devices already added stay in
                // the list.
                e.printStackTrace();
            }
        }

        int errorCode = response.getErrorCode();

        // Maps the code as follows: 0 gives SUCCESS_NOT_CONNECTED, -2 a username or password
        // error, -3 no device, -1 a network error, and anything else FAILED_OTHER. A header
        // without ErrorCode keeps -1, so it reports a network error.
        loginResult = (0 == errorCode) ? com.priviren.xcloud.constant.ConnectResult.SUCCESS_NOT_CONNECTED
                : -2 == errorCode ? com.priviren.xcloud.constant.ConnectResult.FAILED_USERNAME_PASSWORD_ERROR
                        : -3 == errorCode ? com.priviren.xcloud.constant.ConnectResult.FAILED_NO_DEVICE
                                : -1 == errorCode ? com.priviren.xcloud.constant.ConnectResult.FAILED_NET_ERROR : loginResult;

        response.loginResult = loginResult;

        return response;
    }

    public final List getDeviceList() {
        return deviceList;
    }

    public final com.priviren.xcloud.constant.ConnectResult getLoginResult() {
        return loginResult;
    }

    @Override
    public final String toString() {
        return "ConnectServerResponse [loginResult=" + loginResult + ", deviceList=" + deviceList + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage="
                + errorMessage + ", id=" + id + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }

}
