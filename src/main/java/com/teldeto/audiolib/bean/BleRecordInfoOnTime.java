/*
 * Holds the MAC and name of the connected device; the empty default MAC means no connection.
 */
package com.teldeto.audiolib.bean;

import android.text.TextUtils;

public class BleRecordInfoOnTime {
    /**
     * 连接对象默认是无连接的
     */
    public String macAdress = "";
    public String diveceName = "";

    public String getDiveceName() {
        return diveceName;
    }

    public void setDiveceName(String diveceName) {
        this.diveceName = diveceName;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    /**
     * False for both a null and an empty MAC.
     */
    public boolean isValid(){
        return !TextUtils.isEmpty(macAdress);
    }
}
