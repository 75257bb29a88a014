/*
 * Describes one recording being archived: its signId, device MAC, archive status, file name,
 * transfer and upload paths, and file size.
 */
package com.teldeto.audiolib.bean;

import java.util.Objects;

/**
 * 录音归档实体类
 */
public class RecordArchiveBean {
    public String signId;
    public String mac;
    public String archiveStatus;
    public String fileName;
    public String transferFilePath;
    public int fileSize;
    public String toUploadFilePath;

    /**
     * Identity is the signId alone, with hashCode to match, so records with the same signId count
     * as one in sets and maps even when their paths or status differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || RecordArchiveBean.class != o.getClass()) return false;
        RecordArchiveBean that = (RecordArchiveBean) o;
        return Objects.equals(signId, that.signId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(signId);
    }

    @Override
    public String toString() {
        return "RecordArchiveBean{" +
                "signId='" + signId + '\'' +
                ", mac='" + mac + '\'' +
                ", archiveStatus='" + archiveStatus + '\'' +
                ", fileName='" + fileName + '\'' +
                ", transferFilePath='" + transferFilePath + '\'' +
                ", fileSize=" + fileSize +
                ", toUploadFilePath='" + toUploadFilePath + '\'' +
                '}';
    }
}
