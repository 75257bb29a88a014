/*
 * Gathers the state of one recording session: its signId and RecordParams, the device MAC and file
 * name, the user, the BleRecordInfoOnTime, the archive record, start time, the device recording
 * status, a completion flag, receive type and object key. toString prints nested objects through
 * their own toString methods.
 */
package com.teldeto.audiolib.bean;

public class ReceptionInfo {
    public String signId;
    public RecordParams recordParams;

    public String bleMac;
    public String fileName;

    public String userid;
    public BleRecordInfoOnTime bleRecordInfoOnTime;
    public RecordArchiveBean recordArchiveBean;
    public long startTime;
    public String bleStatus;//蓝牙录音状态
    public boolean isCompleted;//录音是否完成
    public int receive_type;
    public String object_key;

    @Override
    public String toString() {
        return "ReceptionInfo{" +
                "signId='" + signId + '\'' +
                ", recordParams=" + recordParams +
                ", bleMac='" + bleMac + '\'' +
                ", fileName='" + fileName + '\'' +
                ", userid='" + userid + '\'' +
                ", bleRecordInfoOnTime=" + bleRecordInfoOnTime +
                ", recordArchiveBean=" + recordArchiveBean +
                ", startTime=" + startTime +
                ", bleStatus='" + bleStatus + '\'' +
                ", isCompleted=" + isCompleted +
                ", receive_type=" + receive_type +
                ", object_key=" + object_key +
                '}';
    }
}
