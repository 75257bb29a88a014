/*
 * Carries the outcome of a badge connection attempt: a success flag, a message, the MAC involved
 * and the paired and available device lists.
 */
package com.teldeto.audiolib.bean;

import app.ble.manager.BleDevice;

import java.util.List;
import java.util.Objects;

//连接蓝牙结果
public class BleBadgeConnectResult{
    public boolean isSuccess;
    public String msg;
    public String mac;
    public List<BleDevice> pairedList;
    public List<BleDevice> availableList;

    public BleBadgeConnectResult(boolean isSuccess,String msg,String mac,List<BleDevice> pairedList,List<BleDevice> availableList){
        this.isSuccess = isSuccess;
        this.msg = msg;
        this.mac = mac;
        this.pairedList = pairedList;
        this.availableList = availableList;
    }

    /**
     * Equality and the hash use only isSuccess and mac; msg and both lists are ignored, so two
     * results with the same MAC and outcome are equal even with different lists.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BleBadgeConnectResult.class != o.getClass()) return false;
        BleBadgeConnectResult that = (BleBadgeConnectResult) o;
        return isSuccess == that.isSuccess &&
                Objects.equals(mac, that.mac);
    }

    @Override
    public int hashCode() {
        return Objects.hash(isSuccess, mac);
    }

    @Override
    public String toString() {
        // The device lists are left out of the text.
        return "BleBadgeConnectResult{" +
                "isSuccess=" + isSuccess +
                ", msg='" + msg + '\'' +
                ", mac='" + mac + '\'' +
                '}';
    }
}
