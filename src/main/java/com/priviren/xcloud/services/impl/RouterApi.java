/*
 * Wraps router operations as static methods that each send one JSON-RPC 2.0 "call" request through
 * CorrespondenceHelper.executeUbusCmd and turn the reply into a typed response object. Every
 * request carries a params array in a fixed order: the caller's token, an object path such as
 * xapi.basic or xapi.system, a method name, and an argument object. Replies are read as a "result"
 * array. Element 0 is an integer status mapped by UbusStatus.fromCode, and element 1 is the data
 * object. All methods except setMacFilter first require BaseRouterApi.parseResponse to report
 * success. The methods share no state; the one static field is a lazily created singleton that the
 * request methods never read.
 */
package com.priviren.xcloud.services.impl;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.priviren.xcloud.constant.UbusStatus;
import com.priviren.xcloud.correspondence.CorrespondenceHelper;
import com.priviren.xcloud.model.entity.ConnectFrequency;
import com.priviren.xcloud.model.entity.RouterConnectDevice;
import com.priviren.xcloud.model.entity.RouterRankedDevice;
import com.priviren.xcloud.model.result.MacSetResultCode;
import com.priviren.xcloud.model.result.RouterActionResponse;
import com.priviren.xcloud.model.result.RouterBlockListResponse;
import com.priviren.xcloud.model.result.RouterDeviceInfo;
import com.priviren.xcloud.model.result.RouterDetail;
import com.priviren.xcloud.model.result.RouterDisabledListResponse;
import com.priviren.xcloud.model.result.RouterFlagResponse;
import com.priviren.xcloud.model.result.RouterInfoResponse;
import com.priviren.xcloud.model.result.RouterListResponse;
import com.priviren.xcloud.model.result.RouterPlainFlagResponse;
import com.priviren.xcloud.model.result.RouterSetResponse;
import com.priviren.xcloud.model.result.RouterSettingResponse;
import com.priviren.xcloud.model.result.RouterSpeedListResponse;
import com.priviren.xcloud.model.result.RouterTimeResponse;
import com.priviren.xcloud.model.result.RouterTrafficStats;
import com.priviren.xcloud.model.result.RouterUserListResponse;
import com.priviren.xcloud.model.result.RouterWifiSetResponse;
import com.priviren.xcloud.model.result.WifiSetResultCode;

/**
 *
 * 外部接口类
 *
 */
public final class RouterApi extends BaseRouterApi {
    /**
     * 单例对象
     */
    private static RouterApi instance;

    /**
     * 获取存储设备状态
     * @param Token   设备码
     * @param storageTime    存储时间
     * @return 成功或者失败的信息
     */
    public static RouterSpeedListResponse getStorageState(String Token, long storageTime) {
        // The response is created before anything can fail, so each early return below hands back
        // a non-null object; its success flag is only touched once a non-empty reply arrives.
        RouterSpeedListResponse response = new RouterSpeedListResponse();
        JSONObject jParams = new JSONObject();
        try {
            // storage_time becomes the argument object, which is appended as the fourth and last
            // element of the params array built next.
            jParams.put("storage_time", storageTime);
        } catch (Exception e) {
            return response;
        }

        // The entries are positional: token, object path, method name, argument object, and they
        // must be appended in exactly this order.
        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_state_of_storage_device");
            jUbus.put(jParams);
        } catch (Exception e) {
            return response;
        }

        // Builds the JSON-RPC 2.0 envelope. Here id is the string "1", while several other methods
        // in this class send the number 1.
        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("id", "1");
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            return response;
        }

        // TextUtils.isEmpty treats both null and "" as no reply, and in that case the response is
        // returned with no flag changed.
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            // parseResponse gives an overall verdict on the raw string; only when it succeeds is
            // the reply parsed again here for the status code and payload.
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    // The raw reply is parsed into jRequest, reusing the variable because the
                    // outgoing request is not needed after sending.
                    jRequest = new JSONObject(strJson);

                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        int errCode = 0;

                        jResults = jRequest.getJSONArray("result");
                        // Element 0 of result is the integer status. A missing or non-numeric
                        // entry throws JSONException, which lands in the catch below and marks the
                        // response failed.
                        errCode = jResults.getInt(0);
                        UbusStatus config = UbusStatus.fromCode(errCode);
                        response.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            response.setSuccess(true);
                        } else {
                            response.setSuccess(false);
                        }

                        // Element 1 is the payload object; if it is absent, getJSONObject throws
                        // and control also goes to the catch.
                        JSONObject jData = jResults.getJSONObject(1);

                        // When all_state is present the list is stored and success is forced to
                        // true, even if the status code above was not OK; without all_state the
                        // status-based flag stands and no items are set.
                        if (jData.has("all_state")) {
                            JSONArray jDevices = jData.getJSONArray("all_state");
                            List routers = new ArrayList<>();

                            for (int i = 0; i < jDevices.length(); i++) {

                                RouterTrafficStats routerTrafficStats = new RouterTrafficStats();
                                // Each entry must carry all seven keys. One missing key aborts the
                                // whole parse through the catch, and because setItems runs only
                                // after the loop, no partial list is ever stored.
                                JSONObject jUser = (JSONObject) jDevices.get(i);
                                // Keys are copied into RouterTrafficStats in this fixed pairing:
                                // UUID to name, NAME to mac, STATE to port, USED_STATE to level,
                                // TIME to txBytes, S_CHANGE_TIME to duration, FREE to rxBytes.
                                routerTrafficStats.setName(jUser.getString("UUID"));
                                routerTrafficStats.setMac(jUser.getString("NAME"));
                                routerTrafficStats.setPort(jUser.getInt("STATE"));
                                routerTrafficStats.setLevel(jUser.getInt("USED_STATE"));
                                routerTrafficStats.setTxBytes(jUser.getLong("TIME"));
                                routerTrafficStats.setDuration(jUser.getLong("S_CHANGE_TIME"));
                                routerTrafficStats.setRxBytes(jUser.getLong("FREE"));
                                routers.add(routerTrafficStats);

                            }

                            response.setItems(routers);
                            response.setSuccess(true);
                        }

                    }
                } catch (JSONException e) {

                    // A parse failure overrides any success flag set earlier in the block, so a
                    // reply with an OK status but a malformed entry still reports failure.
                    response.setSuccess(false);
                    e.printStackTrace();
                }
            } else {
                response.setSuccess(false);

            }
        }

        return response;
    }
    /**
     * 重启设备
     *
     * @param Token       令牌
     * @return 是否成功
     */
    public static RouterFlagResponse rebootDevice(String Token) {
        // Reboot sends an empty argument object and never reads the result array; the parse
        // verdict alone decides the outcome.
        RouterFlagResponse reqRes = new RouterFlagResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();

        // Build errors are only printed and do not stop the method; the request is still sent with
        // whatever the array and envelope hold at that point.
        try {
            jUbus.put(Token);
            jUbus.put("xapi.system");
            jUbus.put("reboot");
            jUbus.put(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);

        } catch (JSONException e) {
            e.printStackTrace();

        }


        String strJson = "";
        try {
            // Unlike most methods here, exceptions from executeUbusCmd are caught. strJson then
            // stays "", so the flag is not marked.
            strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                // markDone is the only state change. An empty reply, a reply the parser rejects,
                // or a thrown send all return the flag object as constructed.
                reqRes.markDone();

            }
        }

        return reqRes;
    }


    /**
     * 是否准入陌生设备
     *
     * @param Token       令牌
     * @param MacList     准入的mac列表
     * @return 是否准入
     */
    public static RouterPlainFlagResponse admitStrangeDevice(String Token, String MacList) {

        // reqRes stays null until a non-empty reply arrives, so callers receive null when building
        // the request fails or the router returns nothing.
        RouterPlainFlagResponse reqRes = null;
        JSONObject jParams = new JSONObject();
        try {
            // MacList is sent unchanged as a single string under mac_list; any list separator is
            // whatever the caller put in it.
            jParams.put("mac_list", MacList);
        } catch (JSONException e) {

            return reqRes;

        }

        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();

        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("admit_strange_device");
            jUbus.put(jParams);
        } catch (Exception e) {

            return reqRes;
        }


        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);

            // The enclosing try catches only JSONException, so any other exception thrown by
            // executeUbusCmd propagates to the caller.
            String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());

            if (!TextUtils.isEmpty(strJson)) {
                // From here on a response object exists, so every path after a non-empty reply
                // returns non-null.
                reqRes = new RouterPlainFlagResponse();

                if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                    try {
                        jRequest = new JSONObject(strJson);

                        if (jRequest.has("result")) {
                            JSONArray jResults = null;
                            UbusStatus config = null;
                            int errCode = 0;


                            jResults = jRequest.getJSONArray("result");
                            errCode = jResults.getInt(0);
                            config = UbusStatus.fromCode(errCode);

                            // The status code only sets success; unlike most methods, it is not
                            // stored as config on this response type.
                            if (config == UbusStatus.UBUS_STATUS_OK) {
                                reqRes.setSuccess(true);
                            } else {
                                reqRes.setSuccess(false);
                            }

                            jParams = jResults.getJSONObject(1);

                            // status 0 in the payload sets enabled to true and any other value,
                            // for example 1, sets it false. Without a status key, enabled keeps
                            // its constructed value.
                            if (jParams.has("status")) {
                                int nStatus = jParams.getInt("status");
                                if (nStatus == 0) {
                                    reqRes.setEnabled(true);

                                } else {
                                    reqRes.setEnabled(false);
                                }
                            }
                        }
                    } catch (JSONException e) {

                        // A malformed payload marks failure, but enabled is not reset here and
                        // keeps whatever was set before the error.
                        reqRes.setSuccess(false);
                        e.printStackTrace();
                    }
                } else {
                    reqRes.setSuccess(false);

                }
            }
        }
        catch (JSONException e){

            // Envelope build failures arrive here while reqRes is still null, so the method
            // returns null.
            return reqRes;
        }
        return reqRes;
    }


    /**
     * 设置mac过滤
     *
     * @param Token       令牌
     * @param Macaddr     mac地址
     * @param MacPolicy    mac策略
     * @param mod         mod
     * @return 是否设置成功
     */
    public static RouterActionResponse setMacFilter(String Token, String Macaddr, String MacPolicy, String mod) {
        // The MAC filter request puts macpolicy, macaddr and mod into one argument object; all
        // three strings are forwarded unchanged.
        RouterActionResponse reqRes = new RouterActionResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();

        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("set_macfilter");
            JSONObject jParams = new JSONObject();
            jParams.put("macpolicy", MacPolicy);
            jParams.put("macaddr", Macaddr);
            jParams.put("mod", mod);
            jUbus.put(jParams);
        } catch (Exception e) {
            // Build errors are printed and the method goes on, so a partly filled params array can
            // still be sent.
            e.printStackTrace();
        }

        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This method skips the parseResponse check and parses any non-empty reply directly; a
        // reply that is not JSON is handled by the catch below.
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());

        if (!TextUtils.isEmpty(strJson)) {
            try {
                jRequest = new JSONObject(strJson);
                if (jRequest.has("result")) {
                    JSONArray jResults = null;
                    UbusStatus config = null;
                    int errCode = 0;
                    jResults = jRequest.getJSONArray("result");
                    errCode = jResults.getInt(0);
                    config = UbusStatus.fromCode(errCode);
                    // The status is stored as config. A non-OK status clears both flags, but
                    // applied can still become true below if the payload has a status key.
                    reqRes.setConfig(config);
                    if (config == UbusStatus.UBUS_STATUS_OK) {
                        reqRes.setSuccess(true);
                    }
                    else {
                        reqRes.setSuccess(false);
                        reqRes.setApplied(false);
                    }
                    JSONObject jData = jResults.getJSONObject(1);
                    // Without a status key, applied keeps its earlier value: unset after an OK
                    // status, false after a non-OK one.
                    if (jData.has("status")) {
                        int nCode = jData.getInt("status");
                        // Any status value is mapped through MacSetResultCode.fromCode and sets
                        // applied to true whatever the value is, so callers tell outcomes apart by
                        // the stored result code.
                        MacSetResultCode resultCode = MacSetResultCode.fromCode(nCode);
                        reqRes.setResultCode(resultCode);
                        reqRes.setApplied(true);
                    }
                } }
            catch (JSONException e) {
                // Malformed JSON, a missing result element, or a non-numeric status all clear both
                // flags.
                reqRes.setSuccess(false);
                reqRes.setApplied(false);
                e.printStackTrace(); } }
        else {
            // An empty or null reply clears both flags without attempting a parse.
            reqRes.setSuccess(false);
            reqRes.setApplied(false);
        }
        return reqRes;
    }


    /**
     * 设置wifi
     * @param Token 设备码
     * @param infoItem wifi信息
     * @return 是否设置成功
     */
    public static RouterWifiSetResponse setWifi(String Token, RouterDeviceInfo infoItem) {
        // Wi-Fi settings are copied from a RouterDeviceInfo through getters whose names do not
        // match the keys that are sent.
        RouterWifiSetResponse reqRes = new RouterWifiSetResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();

        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("set_wifi");
            JSONObject jparams = new JSONObject();

            // Keys and their getters: type from getLevel, enable from getModel, ssid from getName,
            // encryption from getFirmware, key from getHardware, channel from getSerial, txpower
            // from getRegion, hidessid from getVendor. getWifiInfo reads the same eight keys back.
            jparams.put("type", infoItem.getLevel());
            jparams.put("enable", infoItem.getModel());
            String ssid = infoItem.getName();
            jparams.put("ssid", ssid);
            jparams.put("encryption", infoItem.getFirmware());
            jparams.put("key", infoItem.getHardware());
            jparams.put("channel", infoItem.getSerial());
            jparams.put("txpower", infoItem.getRegion());
            jparams.put("hidessid", infoItem.getVendor());
            jUbus.put(jparams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());

        if (!TextUtils.isEmpty(strJson)) {
            // Unlike setMacFilter, a reply rejected by parseResponse is not parsed and both flags
            // are cleared below.
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);
                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;

                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        // The status is stored as config. A non-OK status clears success and
                        // applied, though applied can become true below if the payload code is
                        // SET_WIFI_OK.
                        reqRes.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            reqRes.setSuccess(true);
                        } else {
                            reqRes.setSuccess(false);
                            reqRes.setApplied(false);
                        }

                        JSONObject jData = jResults.getJSONObject(1);
                        if (jData.has("status")) {
                            int nCode = jData.getInt("status");

                            // Status codes 18 and 19 are folded into 17 before mapping, so all
                            // three yield the same WifiSetResultCode. For example, a reply status
                            // of 19 is stored as fromCode(17).
                            if (nCode == 18 || nCode == 19) {
                                nCode = 17;
                            }

                            WifiSetResultCode resultCode = WifiSetResultCode.fromCode(nCode);
                            reqRes.setResultCode(resultCode);

                            // applied is true only when the mapped code is SET_WIFI_OK; every
                            // other mapped code sets it false. Without a status key, applied is
                            // not changed.
                            if (resultCode == WifiSetResultCode.SET_WIFI_OK) {
                                reqRes.setApplied(true);
                            } else {
                                reqRes.setApplied(false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Any parse error clears both flags, including one raised after success was
                    // already set true.
                    reqRes.setSuccess(false);
                    reqRes.setApplied(false);
                    e.printStackTrace();
                }
            } else {
                reqRes.setSuccess(false);
                reqRes.setApplied(false);
            }
        }
        else {
            // An empty or null reply clears both flags without parsing.
            reqRes.setSuccess(false);
            reqRes.setApplied(false);
        }
        return reqRes;
    }

    /**
     * 单例
     * @return 返回值
     */
    public static synchronized RouterApi getInstance() {
        // The instance is created lazily under the class lock, and synchronized keeps two threads
        // from each building one. The request methods are static and work without it.
        if (instance == null) {
            instance = new RouterApi();
        }

        return instance;
    }


    /**
     * 一键加速
     * @param Token  设备码
     * @param ipaddr  ipaddr
     * @return 是否设置成功
     */
    public static RouterSetResponse oneKeySpeedup(String Token, String ipaddr) {
        // One-key speedup sends the target ipaddr and reports only the status code; element 1 of
        // the result is never read.
        RouterSetResponse response = new RouterSetResponse();
        JSONObject jParams = new JSONObject();
        try {
            // If ipaddr cannot be stored, the method returns at once with no flag set, rather than
            // sending a partial request.
            jParams.put("ipaddr", ipaddr);
        } catch (Exception e) {
            e.printStackTrace();

            return response;
        }

        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("one_key_speedup");
            jUbus.put(jParams);
        } catch (Exception e) {
            e.printStackTrace();

            return response;
        }


        JSONObject jRequest = new JSONObject();
        try {
            // id goes out as the string "1", the same as in getStorageState.
            jRequest.put("id", "1");

            jRequest.put("jsonrpc", "2.0");
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();

            return response;
        }

        //发送请求
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            // No reply leaves the response untouched; a reply rejected by parseResponse sets
            // success false.
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);

                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        int errCode = 0;

                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        UbusStatus config = UbusStatus.fromCode(errCode);
                        // The mapped status is kept as config so callers can see why success is
                        // false, not just that it is.
                        response.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            response.setSuccess(true);
                        } else {
                            response.setSuccess(false);
                        }

                    }
                } catch (JSONException e) {

                    response.setSuccess(false);
                    e.printStackTrace();
                }
            } else {
                response.setSuccess(false);

            }
        }

        return response;
    }

    /**
     * 获得陌生设备
     * @param Token  设备码
     * @param Time 时间
     * @return 成功或者失败的信息
     */
    public static RouterListResponse getStrangeDeviceInfo(String Token, long Time) {

        // Each build step returns early on failure, so no request is sent unless token, path,
        // method and time all went in.
        RouterListResponse reqRes = new RouterListResponse();

        JSONObject jParams = new JSONObject();
        try {
            // Time is sent under the key time as a long; the router decides what it selects.
            jParams.put("time", Time);
        } catch (JSONException e) {
            e.printStackTrace();

            return reqRes;
        }

        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_info_of_strange_device");
            jUbus.put(jParams);
        } catch (Exception e) {
            e.printStackTrace();

            return reqRes;
        }


        JSONObject jRequest = new JSONObject();
        try {
            jRequest.put("id", "1");

            jRequest.put("jsonrpc", "2.0");
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();

            return reqRes;
        }


        jRequest.toString();

        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);

                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;

                        // A missing result array, a non-numeric status, or a missing payload
                        // throws, and the catch marks failure.
                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        reqRes.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            reqRes.setSuccess(true);
                        } else {
                            reqRes.setSuccess(false);
                        }

                        // info is required. If element 1 lacks it, getJSONArray throws and the
                        // catch marks failure, while the config already stored stays set.
                        JSONArray jDevices = jResults.getJSONObject(1).getJSONArray("info");


                        List devices = new ArrayList<>();
                        for (int i = 0; i < jDevices.length(); ++i) {
                            // Each device gets a new RouterDetail built around a fresh
                            // RouterListResponse, not around reqRes.
                            RouterDetail dev = new RouterDetail(Objects.requireNonNull(new RouterListResponse()));
                            JSONObject jDevice = (JSONObject) jDevices.get(i);
                            // Each entry must supply all eight keys. ID, MAC, IP, NEWEST, STRANGE,
                            // TIME, TYPE and NAME fill key, value, type, label, unit, sortKey,
                            // extra and note in that order.
                            dev.setKey(jDevice.getString("ID"));
                            dev.setValue(jDevice.getString("MAC"));
                            dev.setType(jDevice.getString("IP"));
                            dev.setLabel(jDevice.getString("NEWEST"));

                            dev.setUnit(jDevice.getString("STRANGE"));
                            dev.setSortKey(jDevice.getString("TIME"));
                            dev.setExtra(jDevice.getString("TYPE"));
                            dev.setNote(jDevice.getString("NAME"));

                            devices.add(dev);
                        }


                        // The list is stored only after every entry parsed, so callers never see a
                        // truncated list.
                        reqRes.setDeviceList(devices);

                        // Success is forced true once the list is built, overriding a false set by
                        // a non-OK status above.
                        reqRes.setSuccess(true);
                    }
                } catch (JSONException e) {

                    reqRes.setSuccess(false);
                    e.printStackTrace();
                }
            } else {
                reqRes.setSuccess(false);

            }
        }

        return reqRes;
    }


    /**
     * 获wifi信息
     *
     * @param Token       设备码
     * @return 各种wifi信息
     */
    public static RouterUserListResponse getWifiInfo(String Token) {
        // The Wi-Fi query needs no caller input besides the token.
        RouterUserListResponse reqRes = new RouterUserListResponse();

        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_wifi_info");
            // The argument object always asks for type 3; callers cannot choose another type.
            JSONObject object = new JSONObject().put("type", 3);
            jUbus.put(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);

                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;

                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        reqRes.setConfig(config);

                        // A non-OK status clears enabled, but a present data array still sets
                        // enabled true below, while success stays false.
                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            reqRes.setSuccess(true);
                        } else {
                            reqRes.setSuccess(false);
                            reqRes.setEnabled(false);
                        }

                        // ranks is filled only from data; when data is missing, no list is stored
                        // and enabled keeps its status-based value.
                        List ranks = new ArrayList<>();
                        JSONObject jData = jResults.getJSONObject(1);
                        if (jData.has("data")) {
                            JSONArray jranks = jData.getJSONArray("data");
                            String ssid = "";
                            int type = 0;

                            String enable = "";
                            String encryption = "";
                            String key = "";

                            String channel = "";
                            String txpower = "";
                            String hidessid = "";


                            // Each element of data becomes one RouterDeviceInfo. A missing key in
                            // any element aborts the parse and the catch clears both flags, so the
                            // list is stored only when every element is complete.
                            for (int i = 0; i < jranks.length(); i++) {
                                JSONObject jrank = jranks.getJSONObject(i);
                                ssid = jrank.getString("ssid");
                                type = jrank.getInt("type");
                                enable = jrank.getString("enable");
                                encryption = jrank.getString("encryption");
                                key = jrank.getString("key");
                                channel = jrank.getString("channel");
                                txpower = jrank.getString("txpower");
                                hidessid = jrank.getString("hidessid");
                                // The constructor receives values in the order ssid, type, enable,
                                // encryption, key, channel, txpower, hidessid, with type as an int
                                // and the rest as strings.
                                RouterDeviceInfo item = new RouterDeviceInfo(ssid, type, enable, encryption, key, channel, txpower, hidessid);
                                ranks.add(item);
                            }
                            reqRes.setUserList(ranks);
                            reqRes.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    reqRes.setSuccess(false);
                    reqRes.setEnabled(false);
                    e.printStackTrace();
                }
            } else {
                // A reply rejected by parseResponse clears both flags; an empty reply leaves them
                // as constructed.
                reqRes.setSuccess(false);
                reqRes.setEnabled(false);
            }
        }
        return reqRes;
    }

        /**
         * 获得mac过滤信息
         * @param Token  设备码
         * @return 成功或者失败的信息
         */
        public static RouterDisabledListResponse getMacFilterInfo(String Token) {
            // The MAC filter list takes no arguments, and every failure path, including an empty
            // reply, clears both success and enabled.
            RouterDisabledListResponse reqRes = new RouterDisabledListResponse();
            JSONObject jRequest = new JSONObject();
            JSONArray jUbus = new JSONArray();
            try {
                jUbus.put(Token);
                jUbus.put("xapi.basic");
                jUbus.put("get_macfilter_info");
                // Build failures return at once with no flags set, so nothing is sent.
                jUbus.put(new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();

                return reqRes;
            }
            try {
                jRequest.put("jsonrpc", "2.0");
                jRequest.put("id", 1);
                jRequest.put("method", "call");
                jRequest.put("params", jUbus);
            } catch (JSONException e) {
                e.printStackTrace();

                return reqRes;
            }
            String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
            if (!TextUtils.isEmpty(strJson)) {
                if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                    try {
                        jRequest = new JSONObject(strJson);
                        if (jRequest.has("result")) {
                            JSONArray jResults = null;
                            UbusStatus config = null;
                            int errCode = 0;
                            jResults = jRequest.getJSONArray("result");
                            errCode = jResults.getInt(0);
                            config = UbusStatus.fromCode(errCode);
                            reqRes.setConfig(config);
                            if (config == UbusStatus.UBUS_STATUS_OK) {
                                reqRes.setSuccess(true);
                            }
                            else {
                                reqRes.setSuccess(false);
                                reqRes.setEnabled(false);
                            }
                            List devices = new ArrayList<>();
                            JSONObject jData = jResults.getJSONObject(1);
                            if (jData.has("info")) {
                                JSONArray jDevices = jData.getJSONArray("info");
                                String deviceName = "";
                                String deviceMac = "";
                                int priority = 0;
                                for (int i = 0; i < jDevices.length(); ++i) {
                                    // Each entry needs name, mac and number. name goes to label,
                                    // mac to name, and number to priority.
                                    RouterRankedDevice dev = new RouterRankedDevice();
                                    JSONObject jDevice = jDevices.getJSONObject(i);
                                    deviceName  = jDevice.getString("name");
                                    deviceMac  = jDevice.getString("mac");
                                    priority = jDevice.getInt("number");
                                    dev.setLabel(deviceName);
                                    dev.setName(deviceMac);
                                    dev.setPriority(priority);
                                    devices.add(dev);
                                }
                                // The list is sorted by RouterRankedDevice's own compareTo before
                                // it is stored. Only JSONException is caught, so an error raised
                                // while comparing reaches the caller.
                                Collections.sort(devices);
                                reqRes.setEnabled(true);
                                reqRes.setDeviceList(devices);
                            }
                            else {
                                // Unlike getWifiInfo, a payload without info counts as failure
                                // even when the status was OK.
                                reqRes.setSuccess(false);
                                reqRes.setEnabled(false);
                            }
                        }
                    }
                    catch (JSONException e) {
                        // Parse errors are dropped without a stack trace, and both flags are
                        // cleared.
                        reqRes.setSuccess(false);
                        reqRes.setEnabled(false);
                    } }
                else {
                    reqRes.setSuccess(false);
                    reqRes.setEnabled(false);
                }
            }
            else {
                // An empty or null reply is a failure here, unlike in getDeviceInfo, where it
                // leaves the flags untouched.
                reqRes.setSuccess(false);
                reqRes.setEnabled(false);
            }
            return reqRes;
        }

    /**
     * 获得已连接设备信息
     * @param Token 设备码
     * @return 成功或者失败的信息
     */
        public static RouterBlockListResponse getDeviceInfo(String Token) {
            // Connected devices are fetched with an empty argument object. Build errors are
            // printed, and the request is still sent.
            RouterBlockListResponse reqRes = new RouterBlockListResponse();
            JSONObject jRequest = new JSONObject();
            JSONArray jUbus = new JSONArray();
            try {
                jUbus.put(Token);
                jUbus.put("xapi.basic");
                jUbus.put("get_device_info");
                jUbus.put(new JSONObject());
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                jRequest.put("jsonrpc", "2.0");
                jRequest.put("id", 1);
                jRequest.put("method", "call");
                jRequest.put("params", jUbus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
            if (!TextUtils.isEmpty(strJson)) {
                if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                    try {
                        jRequest = new JSONObject(strJson);
                        if (jRequest.has("result")) {
                            JSONArray jResults = null;
                            UbusStatus config = null;
                            int errCode = 0;
                            jResults = jRequest.getJSONArray("result");
                            errCode = jResults.getInt(0);
                            config = UbusStatus.fromCode(errCode);
                            reqRes.setConfig(config);
                            if (config == UbusStatus.UBUS_STATUS_OK) {
                                reqRes.setSuccess(true);
                            }
                            else {
                                // A non-OK status clears both flags, but a present info array sets
                                // enabled back to true below while success stays false.
                                reqRes.setSuccess(false);
                                reqRes.setEnabled(false);
                            }
                            List devices = new ArrayList<>();
                            JSONObject jData = jResults.getJSONObject(1);
                            if (jData.has("info")) {
                                JSONArray jDevices = jData.getJSONArray("info");
                                String connect_type = "";
                                String device_name = "";
                                long downstream = 0;
                                String ip = "";
                                String mac = "";
                                long max_speed = 0;
                                long min_speed = 0;
                                int sortIndex = 0;
                                long connectedTime = 0;
                                long upstream = 0;
                                // The working variables are declared once outside the loop and
                                // overwritten for each entry; each device object is new, so no
                                // values leak between entries.
                                for (int i = 0; i < jDevices.length(); ++i) {
                                    RouterConnectDevice dev = new RouterConnectDevice();
                                    JSONObject jDevice = jDevices.getJSONObject(i);

                                        // connect_type picks the band: "lan" is wired, "rai0" is
                                        // 5G, and any other value, such as "ra0" or "", falls back
                                        // to 2.4G.
                                        connect_type = jDevice.getString("connect_type");
                                        if (connect_type.equals("lan")){
                                            dev.setFrequency(ConnectFrequency.TYPE_WIRED);
                                        }
                                        else if (connect_type.equals("rai0")){
                                            dev.setFrequency(ConnectFrequency.TYPE_5G);
                                        }
                                        else {

                                            dev.setFrequency(ConnectFrequency.TYPE_24G);

                                        }
                                        device_name = jDevice.getString("device_name");
                                        // The numeric fields downstream, max_speed, min_speed,
                                        // time and upstream are read with getLong, and newmac with
                                        // getInt; a non-numeric value throws and fails the whole
                                        // list.
                                        downstream = jDevice.getLong("downstream");
                                        ip = jDevice.getString("ip");
                                        mac = jDevice.getString("mac");
                                        max_speed = jDevice.getLong("max_speed");
                                        min_speed = jDevice.getLong("min_speed");
                                        sortIndex = jDevice.getInt("newmac");
                                        connectedTime = jDevice.getLong("time");
                                        upstream = jDevice.getLong("upstream");

                                        dev.setDeviceName(device_name);
                                        // downstream fills total download flow and upstream fills
                                        // total upload flow. max_speed and min_speed go into the
                                        // first-seen and last-seen time setters as written.
                                        dev.setTotalDownloadFlow(downstream);
                                        dev.setIp(ip);
                                        dev.setMac(mac);
                                        dev.setFirstSeenTime(max_speed);
                                        dev.setLastSeenTime(min_speed);
                                        dev.setSortIndex(sortIndex);
                                        dev.setConnectedTime(connectedTime);
                                        dev.setTotalUploadFlow(upstream);

                                        devices.add(dev);
                                    }
                                    // The list is sorted by RouterConnectDevice's compareTo, and
                                    // it is stored only after every entry parsed.
                                    Collections.sort(devices);
                                    reqRes.setEnabled(true);
                                reqRes.setDeviceList(devices);
                            }
                            else {
                                // A payload without info is a failure even if the status was OK.
                                reqRes.setSuccess(false);
                                reqRes.setEnabled(false);
                            }
                        }
                    } catch (JSONException e) {
                        reqRes.setSuccess(false);
                        reqRes.setEnabled(false);
                        e.printStackTrace();
                    }
                } else {
                    // A reply rejected by parseResponse clears both flags; an empty reply returns
                    // the object unchanged.
                    reqRes.setSuccess(false);
                    reqRes.setEnabled(false);
                }
            }
            return reqRes;
        }
    /**
     * 获得互联网宽带信息
     * @param Token 设备码
     * @return 成功或者失败的信息
     */
    public static RouterTimeResponse getWanRate(String Token) {
        // The WAN rate query sends an empty argument object and reads two rates from the payload.
        RouterTimeResponse reqRes = new RouterTimeResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_wan_rate");
            jUbus.put(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);


                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;
                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        reqRes.setConfig(config);
                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            reqRes.setSuccess(true);
                        }
                        else {
                            reqRes.setSuccess(false);
                            reqRes.setEnabled(false);
                        }
                        JSONObject jData = jResults.getJSONObject(1);
                        if (jData.has("status")) {
                            // status 0 enables the response and reads both rates: down_rate goes
                            // to startTime and up_rate to endTime. Any other status, for example
                            // 1, leaves the rates unset.
                            int nStatus = jData.getInt("status");
                            if (nStatus == 0) {
                                reqRes.setEnabled(true);
                                // If down_rate or up_rate is missing, getLong throws after enabled
                                // was already set true. The catch then resets enabled and success
                                // to false.
                                long down_rate = jData.getLong("down_rate");
                                reqRes.setStartTime(down_rate);
                                long up_rate = jData.getLong("up_rate");
                                reqRes.setEndTime(up_rate);
                            }
                            else {
                                reqRes.setEnabled(false);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // The catch clears enabled before success, so both flags are false on any
                    // parse error.
                    reqRes.setEnabled(false);
                    reqRes.setSuccess(false);
                    e.printStackTrace();
                }
            } else {
                reqRes.setEnabled(false);
                reqRes.setSuccess(false);
            }
        }
        return reqRes;
    }

    /**
     * 获得设备总个数
     * @param Token 设备码
     * @return 成功或者失败的信息
     */
    public static RouterSettingResponse getDeviceCount(String Token) {

        // Device count returns early on build failure, so no request is sent without a complete
        // envelope.
        RouterSettingResponse reqRes = new RouterSettingResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_count_of_current_device");
            jUbus.put(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
            return reqRes;
        }
        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();
            return reqRes;
        }
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);
                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;

                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        reqRes.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK) {
                            reqRes.setSuccess(true);
                        }
                        else {
                            reqRes.setSuccess(false);
                        }
                        JSONObject jData = jResults.getJSONObject(1);
                        // count is required. Without it, getInt throws and the catch sets success
                        // false.
                        int count = jData.getInt("count");
                        reqRes.setCount(count);
                        // Success is forced true whenever count was read, overriding a false set
                        // by a non-OK status above.
                        reqRes.setSuccess(true); } }
                catch (JSONException e) {
                    reqRes.setSuccess(false);
                    e.printStackTrace();
                } }
            else {
                // A reply rejected by parseResponse sets success false; an empty reply leaves the
                // object as constructed.
                reqRes.setSuccess(false); }
        }
        return reqRes;
    }

    /**
     * 获得局域网ip信息
     * @param Token 设备码
     * @return 成功或者失败的信息
     */
    public static RouterInfoResponse getLanIp(String Token) {
        // The LAN address query sends an empty argument object. Build errors are printed, and the
        // request is still sent.
        RouterInfoResponse reqRes = new RouterInfoResponse();
        JSONObject jRequest = new JSONObject();
        JSONArray jUbus = new JSONArray();
        try {
            jUbus.put(Token);
            jUbus.put("xapi.basic");
            jUbus.put("get_lan_ip");
            jUbus.put(new JSONObject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            jRequest.put("jsonrpc", "2.0");
            jRequest.put("id", 1);
            jRequest.put("method", "call");
            jRequest.put("params", jUbus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strJson = CorrespondenceHelper.executeUbusCmd(jRequest.toString());
        if (!TextUtils.isEmpty(strJson)) {
            if (BaseRouterApi.parseResponse(strJson).isSuccess()) {
                try {
                    jRequest = new JSONObject(strJson);
                    if (jRequest.has("result")) {
                        JSONArray jResults = null;
                        UbusStatus config = null;
                        int errCode = 0;
                        jResults = jRequest.getJSONArray("result");
                        errCode = jResults.getInt(0);
                        config = UbusStatus.fromCode(errCode);
                        // The status is stored as config and sets success, but the payload below
                        // is read whatever the status is.
                        reqRes.setConfig(config);

                        if (config == UbusStatus.UBUS_STATUS_OK){
                            reqRes.setSuccess(true);
                        }
                        else {
                            reqRes.setSuccess(false);
                        }
                        JSONObject jData = jResults.getJSONObject(1);
                        // ipaddr, netmask and macaddr are each optional and stored independently:
                        // ipaddr into firmwareVersion, netmask into hardwareVersion, macaddr into
                        // deviceModel. A reply with only ipaddr leaves the other two unset.
                        if (jData.has("ipaddr")) {
                            String ipaddr = jData.getString("ipaddr");
                            reqRes.setFirmwareVersion(ipaddr);
                        } if (jData.has("netmask")) {
                        String netmask = jData.getString("netmask");
                        reqRes.setHardwareVersion(netmask);
                    } if (jData.has("macaddr")) {
                        String macaddr = jData.getString("macaddr");
                        reqRes.setDeviceModel(macaddr); } } }
                catch (JSONException e) {
                    // A malformed reply or a missing payload sets success false; any fields
                    // already copied stay on the response.
                    reqRes.setSuccess(false);
                    e.printStackTrace(); }
            }
            else {
                reqRes.setSuccess(false); }
        }
        return reqRes;
    }
}
