/*
 * Builds a single Device from a reply that describes a chosen device. Every body key is optional,
 * so only the fields present in the reply are set.
 */
package com.priviren.xcloud.response;

import com.priviren.xcloud.model.Device;
import com.priviren.xcloud.model.DeviceStatus;
import com.priviren.xcloud.model.DeviceType;

import org.json.JSONObject;

/**
 * 获取局域网设备信息返回数据类
 */
public final class SelectDestLanDevResponse extends BaseResponse {

    /**
     * Null unless the header reports success and the body parses as JSON.
     */
    private Device device;

    public static SelectDestLanDevResponse parse(String res) {

        SelectDestLanDevResponse response = new SelectDestLanDevResponse();

        parseHeader(res, response);

        boolean parseSuccess = response.isSuccess();

        if (parseSuccess) {
            try {
                JSONObject jsonRes = new JSONObject(res);
                Device device = new Device();
                // PcName, PCtype and PcUuid each set the matching field only when present, and
                // absent ones keep whatever Device's constructor leaves.
                if (jsonRes.has("PcName")) {
                    device.setName(jsonRes.getString("PcName"));
                }

                if (jsonRes.has("PCtype")) {
                    device.setDeviceType(DeviceType.fromCode(jsonRes.getInt("PCtype")));
                }

                if (jsonRes.has("PcUuid")) {
                    device.setKey(jsonRes.getString("PcUuid"));
                }

                // The device is always marked as online and as not on the local network, whatever
                // the reply contains.
                device.setLanDevice(false);
                device.setStatus(DeviceStatus.ONLINE);

                // Assigned only after all the optional reads succeed, so a key with the wrong type
                // leaves the field null.
                response.device = device;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return response;
    }

    /**
     * 获取Device
     *
     * @return Device
     */
    public final Device getDevice() {
        return device;
    }

    @Override
    public final String toString() {
        return "SelectDestLanDevResponse [device=" + device + ", isSuccess=" + success + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage + ", id=" + id
                + ", createTime=" + createTime + ", lastUpdateTime=" + lastUpdateTime + "]";
    }
}
