/*
 * Holds DHCP lease details as plain strings plus an integer lease duration, with setters for
 * filling it and a toString for printing.
 */
package com.priviren.xcloud.model;

public final class DhcpInfo2 extends BaseModel {
    /**
     * Fields are public, so they can be set or read directly as well as through the setters; only
     * ipAddress and netmask have getters.
     */
    public String ipAddress;
    public String gateway;
    public String netmask;
    public String dns1;
    public String dns2;
    public String serverAddress;
    public int leaseDuration;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setLeaseDuration(int leaseDuration) {
        this.leaseDuration = leaseDuration;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
    }

    /**
     * Prints under the name DHCPInfo; unset fields appear as null and leaseDuration as 0.
     */
    @Override
    public String toString() {
        return "DHCPInfo [ipAddress=" + ipAddress 
                + ", gateway=" + gateway + ", netmask=" + netmask 
                + ", dns1=" + dns1 + ", dns2=" + dns2 
                + ", serverAddress=" + serverAddress + ", leaseDuration=" + leaseDuration + "]";
    }
}
