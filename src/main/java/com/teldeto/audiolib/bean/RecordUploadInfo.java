/*
 * Tracks upload progress for one signId: how many recordings exist in total and how many are
 * already uploaded. signId defaults to empty and both counts to 0.
 */
package com.teldeto.audiolib.bean;

public class RecordUploadInfo {
    public String signId = "";
    /**
     * 录音的总数
     */
    public int totalCount;


    /**
     * 已上传的数量
     */
    public int uploadedCount;

    public RecordUploadInfo() {
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getUploadedCount() {
        return uploadedCount;
    }

    public void setUploadedCount(int uploadedCount) {
        this.uploadedCount = uploadedCount;
    }
}
