/*
 * Holds a device's descriptive strings and an integer level. All of them are supplied together
 * through the eight-argument constructor and can be changed afterward through paired setters and
 * getters. The class extends BaseModel rather than RouterBaseResponse, so it has no success, type
 * or error fields.
 */
package com.priviren.xcloud.model.result;

import com.priviren.xcloud.model.BaseModel;

public final class RouterDeviceInfo extends BaseModel {

    /**
     * These empty-string defaults are overwritten by the only constructor, so passing null for an
     * argument leaves that field null despite the initializer.
     */
    private String name = "";
    private int level;
    private String model = ""; //设备类型
    private String firmware = "";//固件版本
    private String hardware = ""; //硬件版本
    private String serial = "";
    private String region = "";
    private String vendor = "";

    /**
     * Arguments are positional and seven of the eight are Strings. Swapping firmware and hardware,
     * for example, still compiles but stores each value in the other's field.
     */
    public RouterDeviceInfo(String name, int level, String model, String firmware, String hardware, String serial,
                            String region, String vendor) {
        this.name = name;
        this.level = level;
        this.model = model;
        this.firmware = firmware;
        this.hardware = hardware;
        this.serial = serial;
        this.region = region;
        this.vendor = vendor;
    }

    public String getName() {
        return name;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel() {
        return model;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getHardware() {
        return hardware;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getSerial() {
        return serial;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getVendor() {
        return vendor;
    }


}
