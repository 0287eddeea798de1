/*
 * Holds a router's basic identity and link data as a response object: network name, system, ROM
 * and core versions, MAC, IP, port, upload and download rates, and product type. The success, type
 * and error fields come from RouterBaseResponse. The class declares setters but no getters, so
 * within it toString is the one place these values are read. It has no constructor of its own, so
 * strings start null and numbers start 0 until a producer sets them one by one.
 */
package com.priviren.xcloud.model.entity;

import com.priviren.xcloud.router.RouterBaseResponse;

public final class RouterBasicInfo extends RouterBaseResponse {

    private String ssid;
    private String system;
    private String systemVersion;
    private String romVersion;
    private String xCloudCoreVersion;
    private String mac;
    private String ip;
    private int port;
    private int uploadRate;
    private int downloadRate;
    private String productType;

    public void setPort(int port) {
        this.port = port;
    }

    public void setUploadRate(int uploadRate) {
        this.uploadRate = uploadRate;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setDownloadRate(int downloadRate) {
        this.downloadRate = downloadRate;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setRomVersion(String romVersion) {
        this.romVersion = romVersion;
    }

    public void setXCloudCoreVersion(String xCloudCoreVersion) {
        this.xCloudCoreVersion = xCloudCoreVersion;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    @Override
    public String toString() {
        // Builds a single-line dump of every field declared here, wrapping string fields in single
        // quotes, so a null prints as 'null' while an unset port or rate prints as 0. The
        // inherited success and error fields are not included.
        final StringBuilder sb = new StringBuilder("RouterBasicInfo{");
        sb.append("ssid='").append(ssid).append('\'');
        sb.append(", system='").append(system).append('\'');
        sb.append(", systemVersion='").append(systemVersion).append('\'');
        sb.append(", romVersion='").append(romVersion).append('\'');
        sb.append(", xCloudCoreVersion='").append(xCloudCoreVersion).append('\'');
        sb.append(", mac='").append(mac).append('\'');
        sb.append(", ip='").append(ip).append('\'');
        sb.append(", port=").append(port);
        sb.append(", uploadRate=").append(uploadRate);
        sb.append(", downloadRate=").append(downloadRate);
        sb.append(", productType='").append(productType).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
