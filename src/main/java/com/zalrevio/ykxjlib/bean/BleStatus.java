/*
 * Pairs a device MAC string with a success flag; the constructor sets both, and the public fields
 * can also be changed directly or through the setters.
 */
package com.zalrevio.ykxjlib.bean;

public class BleStatus {

    public BleStatus(String mac, boolean isSuccess) {
        this.mac = mac;
        this.isSuccess = isSuccess;
    }

    public String mac;
    public boolean isSuccess;

    public String getMac() {
        return mac;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }
}
