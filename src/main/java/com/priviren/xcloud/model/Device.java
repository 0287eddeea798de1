/*
 * Plain data object for one device: its name, address and port, key, type, online state and
 * connection state, plus the network scope and transport protocol of the current connection, login
 * credentials, disk info, mount state and version. Setters store values without checks, and
 * isValid is the only derived value.
 */
package com.priviren.xcloud.model;

import com.priviren.xcloud.constant.MountStatus;

public final class Device extends BaseModel {
    /**
     * Text fields start as empty strings rather than null, so getters return "" on a device built
     * with the no-argument constructor. identifyCode, deviceUserName, devicePassword and
     * devDiskInfo start as null instead.
     */
    private String name = "";
    private String ip = "";
    /**
     * Defaults to 0, and no range check is made on what setPort stores.
     */
    private int port = 0;
    private DeviceStatus status = DeviceStatus.OFFLINE;
    private String key = "";
    private String mac = "";
    /**
     * A device whose type was never set reports WIN, not UNKONW, until setDeviceType is called.
     */
    private DeviceType deviceType = DeviceType.WIN;
    private ConnectStatus connectStatus = ConnectStatus.DISCONNECT;
    private String identifyCode;
    private boolean lanDevice = false;
    private DeviceDiskInfo devDiskInfo;
    private String deviceUserName;
    private String devicePassword;
    /**
     * Both start as NONE and are set separately from connectStatus; nothing here keeps them in
     * step with it.
     */
    private NetworkScope connectedNetType = NetworkScope.NONE;
    private TransportProtocol connectedConnectType = TransportProtocol.NONE;
    private boolean supportWakeup;
    private MountStatus remoteStorageMountStatus =
            MountStatus.STATUS_INIT_AND_CHECKING;// 设备远程挂载状态
    /**
     * Stays 0 until setXcloudVersion is called.
     */
    private int xcloudVersion = 0;

    public Device() {
        super();
    }

    /**
     * Fills only the six given fields, while mac, connection state, credentials and the rest keep
     * their defaults. A key passed as "" or null gives a device for which isValid returns false.
     */
    public Device(String name, String ip, int port, DeviceStatus status,
                  String key, DeviceType deviceType) {
        super();
        this.name = name;
        this.ip = ip;
        this.port = port;
        this.status = status;
        this.key = key;
        this.deviceType = deviceType;
    }

    public String getDeviceUserName() {
        return deviceUserName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setConnectedConnectType(TransportProtocol connectedConnectType) {
        this.connectedConnectType = connectedConnectType;
    }

    public void setConnectedNetType(NetworkScope connectedNetType) {
        this.connectedNetType = connectedNetType;
    }

    public void setConnectStatus(ConnectStatus connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setStatus(DeviceStatus status) {
        this.status = status;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDevDiskInfo(DeviceDiskInfo devDiskInfo) {
        this.devDiskInfo = devDiskInfo;
    }

    public void setRemoteStorageMountStatus(MountStatus remoteStorageMountStatus) {
        this.remoteStorageMountStatus = remoteStorageMountStatus;
    }

    public void setDeviceUserName(String deviceUserName) {
        this.deviceUserName = deviceUserName;
    }

    public void setLanDevice(boolean lanDevice) {
        this.lanDevice = lanDevice;
    }

    public String getDevicePassword() {
        return devicePassword;
    }

    public void setXcloudVersion(int xcloudVersion) {
        this.xcloudVersion = xcloudVersion;
    }

    public void setDevicePassword(String devicePassword) {
        this.devicePassword = devicePassword;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLanDevice() {
        return lanDevice;
    }

    public String getName() {
        return name;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getPort() {
        return port;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public DeviceStatus getStatus() {
        return status;
    }

    public void setIdentifyCode(String identifyCode) {
        this.identifyCode = identifyCode;
    }

    public String getKey() {
        return key;
    }

    public String getMac() {
        return mac;
    }

    public ConnectStatus getConnectStatus() {
        return connectStatus;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public String getIdentifyCode() {
        return identifyCode;
    }

    public DeviceDiskInfo getDevDiskInfo() {
        return devDiskInfo;
    }

    public NetworkScope getConnectedNetType() {
        return connectedNetType;
    }

    public TransportProtocol getConnectedConnectType() {
        return connectedConnectType;
    }

    public MountStatus getRemoteStorageMountStatus() {
        return remoteStorageMountStatus;
    }

    public int getXcloudVersion() {
        return xcloudVersion;
    }

    /**
     * 设备带有key时才可用
     */
    public boolean isValid() {
        // Example: a null or "" key gives false, and any other string, even a single space, gives
        // true.
        return key != null && key.length() > 0;
    }

    /**
     * Lists every field by name; devDiskInfo is rendered through its own toString, and null fields
     * print as "null".
     */
    @Override
    public String toString() {
        return "Device [name=" + name + ", ip=" + ip + ", port=" + port
                + ", status=" + status + ", key=" + key + ", mac=" + mac
                + ", deviceType=" + deviceType + ", connectStatus="
                + connectStatus + ", identifyCode=" + identifyCode
                + ", isLanDevice=" + lanDevice + ", devDiskInfo="
                + devDiskInfo + ", deviceUserName=" + deviceUserName
                + ", devicePassword=" + devicePassword + ", connectedNetType="
                + connectedNetType + ", connectedConnectType="
                + connectedConnectType + ", isSupportWakeup=" + supportWakeup
                + ", remoteStorageMountStatus=" + remoteStorageMountStatus
                + ", xcloudVerion=" + xcloudVersion + "]";
    }

}
