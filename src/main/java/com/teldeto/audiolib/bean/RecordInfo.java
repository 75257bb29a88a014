/*
 * Bundles one recording's count id, RecordParams, OSS signing config, recording type, file path or
 * raw bytes, and object key. The type is kept as the enum constant's name in recordTypeStr and
 * turned back into a DeviceApi.ConnectType on demand.
 */
package com.teldeto.audiolib.bean;

import app.common.ble.DeviceApi;

import com.zalrevio.ykxjlib.bean.OSSConfig;

public class RecordInfo {
    // 录音计数
    public long id;
    public RecordParams recordParams;
    // oss签名信息
    public OSSConfig ossConfig;
    public String recordTypeStr;// 录音类型
    public String filePath;
    public byte[] data;

    public String object_key;

    public String getObject_key() {
        return object_key;
    }

    public void setObject_key(String object_key) {
        this.object_key = object_key;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Stores the array reference itself, so later changes the caller makes to the array show
     * through here.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public RecordParams getRecordParams() {
        return recordParams;
    }

    public void setRecordParams(RecordParams recordParams) {
        this.recordParams = recordParams;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public OSSConfig getOssConfig() {
        return ossConfig;
    }

    public void setOssConfig(OSSConfig ossConfig) {
        this.ossConfig = ossConfig;
    }

    /**
     * valueOf throws IllegalArgumentException when recordTypeStr matches no constant, for example
     * after setRecordTypeStr was given an unknown name, and NullPointerException when it was never
     * set.
     */
    public DeviceApi.ConnectType getRecordType() {
        return DeviceApi.ConnectType.valueOf(recordTypeStr);
    }

    public void setRecordType(DeviceApi.ConnectType type) {
        // Stores the constant's name so getRecordType can rebuild it with valueOf.
        recordTypeStr = type.name();
    }

    public String getRecordTypeStr() {
        return recordTypeStr;
    }

    public void setRecordTypeStr(String recordTypeStr) {
        this.recordTypeStr = recordTypeStr;
    }

    @Override
    public String toString() {
        // Leaves out data and object_key.
        return "RecordInfo{" +
                "id=" + id +
                ", recordParams=" + recordParams +
                ", ossConfig=" + ossConfig +
                ", recordTypeStr='" + recordTypeStr + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
