/*
 * A plain traffic record for one named entry with its port, level, MAC, received and transmitted
 * byte counts, and duration. It is not a RouterBaseResponse, so it has no success or error fields.
 * Every field has a setter and a getter, and numbers start at 0 and strings at null until set.
 */
package com.priviren.xcloud.model.result;

public final class RouterTrafficStats {

    private int port;
    private String name;
    private int level;
    /**
     * Byte counts and duration are long, so totals above Integer.MAX_VALUE (2147483647) fit
     * without wrapping.
     */
    private long rxBytes;
    private long txBytes;
    private long duration;
    private String mac;

    public long getDuration() {
        return duration;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public String getMac() {
        return mac;
    }

    public int getPort() {
        return port;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public long getTxBytes() {
        return txBytes;
    }
}
