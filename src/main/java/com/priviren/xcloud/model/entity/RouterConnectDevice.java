/*
 * Describes one device attached to the router as a RouterBaseResponse, so it also carries the
 * shared success, type and error fields. It holds addresses, per-band disconnect flags, link
 * frequency, names, seen and connected times, current, average and peak rates, cumulative traffic
 * and a bandwidth range. Producers fill it through setters, and a few getters expose MAC, name,
 * frequency and connected time. Through the raw Comparable, a collection of these can be ordered
 * with Collections.sort by connectedTime ascending.
 */
package com.priviren.xcloud.model.entity;

import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterConnectDevice extends RouterBaseResponse implements Comparable {

    private String mac;
    private String ip;

    /**
     * 在设备设置上是否有【断网】
     */
    private boolean disabledNet;

    /**
     * 在设备设置上是否有【断开2.4GWIFI】
     */
    private boolean disabledConnectRouter24G;

    /**
     * 在设备设置上是否有【断开5GWIFI】
     */
    private boolean disabledConnectRouter5G;

    /**
     * Stays null until setFrequency is called, and toString then prints null rather than a
     * constant name.
     */
    private ConnectFrequency frequency;
    private String deviceName;
    private String nickName;
    /**
     * The times are raw longs with no unit conversion in this class, and of the three only
     * connectedTime affects ordering.
     */
    private long firstSeenTime;
    private long lastSeenTime;
    private long connectedTime;
    private String deviceBrand;
    private String deviceType;
    private int curUploadRate;
    private int curDownloadRate;
    private int averageUploadRate;
    private int averageDownloadRate;
    private int peakUploadRate;
    private int peakDownloadRate;
    /**
     * The totals are long, unlike the int rate fields, so values above Integer.MAX_VALUE
     * (2147483647) still fit.
     */
    private long totalUploadFlow;
    private long totalDownloadFlow;

    private int bandWidthLimitMin;
    private int bandWidthLimitMax;

    /**
     * Stored by setSortIndex but never consulted by compareTo, so changing it does not change
     * sorted order.
     */
    private int sortIndex;

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setFrequency(ConnectFrequency frequency) {
        this.frequency = frequency;
    }

    public void setConnectedTime(long connectedTime) {
        this.connectedTime = connectedTime;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setTotalUploadFlow(long totalUploadFlow) {
        this.totalUploadFlow = totalUploadFlow;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * Example: connectedTime 1000 against 4000 gives -1, so the 1000 device sorts first.
     */
    @Override
    public int compareTo(Object another) {
        // Casting the raw Object means a non-RouterConnectDevice argument throws
        // ClassCastException, and a null argument throws NullPointerException when its field is
        // read.
        RouterConnectDevice t = (RouterConnectDevice) another;
        // The two long times are compared directly, giving -1, 0 or 1.
        return this.connectedTime < t.connectedTime ? -1 : (this.connectedTime == t.connectedTime ? 0 : 1);
    }

    public String getMac() {
        return mac;
    }

    public void setTotalDownloadFlow(long totalDownloadFlow) {
        this.totalDownloadFlow = totalDownloadFlow;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public ConnectFrequency getFrequency() {
        return frequency;
    }

    public void setFirstSeenTime(long firstSeenTime) {
        this.firstSeenTime = firstSeenTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setLastSeenTime(long lastSeenTime) {
        this.lastSeenTime = lastSeenTime;
    }

    public long getConnectedTime() {
        return connectedTime;
    }

    @Override
    public String toString() {
        // Appends every declared field except firstSeenTime, lastSeenTime and sortIndex, then
        // success, responseType and errorMsg from RouterBaseResponse. It also appends id,
        // createTime and lastUpdateTime, which are declared in neither this class nor
        // RouterBaseResponse and so come from BaseModel.
        final StringBuilder sb = new StringBuilder("RouterConnectDeviceNew [");
        sb.append("mac=").append(mac);
        sb.append(", ip=").append(ip);
        sb.append(", disabledNet=").append(disabledNet);
        sb.append(", disabledConnectRouter24G=").append(disabledConnectRouter24G);
        sb.append(", disabledConnectRouter5G=").append(disabledConnectRouter5G);
        sb.append(", frequency=").append(frequency);
        sb.append(", deviceName=").append(deviceName);
        sb.append(", nickName=").append(nickName);
        sb.append(", connectedTime=").append(connectedTime);
        sb.append(", deviceBrand=").append(deviceBrand);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", curUploadRate=").append(curUploadRate);
        sb.append(", curDownloadRate=").append(curDownloadRate);
        sb.append(", averageUploadRate=").append(averageUploadRate);
        sb.append(", averageDownloadRate=").append(averageDownloadRate);
        sb.append(", peakUploadRate=").append(peakUploadRate);
        sb.append(", peakDownloadRate=").append(peakDownloadRate);
        sb.append(", totalUploadFlow=").append(totalUploadFlow);
        sb.append(", totalDownloadFlow=").append(totalDownloadFlow);
        sb.append(", bandWidthLimitMin=").append(bandWidthLimitMin);
        sb.append(", bandWidthLimitMax=").append(bandWidthLimitMax);
        sb.append(", isSuccess=").append(success);
        sb.append(", responseType=").append(responseType);
        sb.append(", errorMsg=").append(errorMsg);
        sb.append(", id=").append(id);
        sb.append(", createTime=").append(createTime);
        sb.append(", lastUpdateTime=").append(lastUpdateTime);
        sb.append("]");
        return sb.toString();
    }


}
