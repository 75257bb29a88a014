/*
 * Holds a scanned QR payload: its type strings plus nested data carrying a record id.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class ScanQrBean {

    public String businessType;
    public DataBean data;
    public String qrCodeType;

    public class DataBean {
        public Integer orderCustomRecordId;
    }

}
