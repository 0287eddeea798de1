/*
 * Turns a local-network device list reply into Device objects. It follows the same path as the
 * connect reply's device list but uses a different set of keys. Each List entry becomes a Device
 * marked as online and on the local network, carrying its MAC and version, and is then offered to
 * the session's connection filter.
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
 * 局域网设备列表返回数据类
 */
public final class LanDeviceListResponse extends BaseResponse {
    /**
     * Filled in place, so devices converted before a failing entry remain.
     */
    private List devices = new ArrayList();

    public static LanDeviceListResponse parse(String res) {
        LanDeviceListResponse response = new LanDeviceListResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);

                if (jsonRes.has("List")) {
                    JSONArray array = (JSONArray) jsonRes.get("List");
                    // Read once per parse, and with no filter registered every converted device is
                    // kept.
                    FilterCallback connectionCallback = AppSession.getInstance().getConnectionCallback();
                    int arrayLen = array.length();
                    for (int index = 0; index < arrayLen; index++) {
                        JSONObject item = (JSONObject) array.get(index);
                        // All six of these keys are required. A missing key or a wrong type
                        // throws, and the outer catch ends the loop.
                        String name = item.getString("ACNetWorkName");
                        String ip = item.getString("ULInnerIP");
                        int port = item.getInt("USInnerPort");
                        int devType = item.getInt("PCtype");
                        String uuid = item.getString("ACUUID");
                        String mac = item.getString("ACMac");
                        int xcloudVersion = 0;
                        // PCVersion is optional and defaults to 0.
                        if (item.has("PCVersion")) {
                            xcloudVersion = item.getInt("PCVersion");
                        }

                        Device device = new Device();
                        device.setName(name);
                        device.setIp(ip);
                        device.setPort(port);
                        device.setDeviceType(DeviceType.fromCode(devType));
                        device.setKey(uuid);
                        device.setLanDevice(true);
                        device.setStatus(DeviceStatus.ONLINE);
                        device.setXcloudVersion(xcloudVersion);
                        device.setMac(mac);
                        if (connectionCallback != null) {
                            if (connectionCallback.accept(device)) {
                                response.devices.add(device);
                            }
                        } else {
                            response.devices.add(device);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // When the header reports failure, the list is returned empty rather than null.
        return response;
    }

    /**
     * 获取devices
     *
     * @return devices
     */
    public final List getDevices() {
        return devices;
    }

}
