/*
 * Holds a recording's total and valid duration for JSON through Gson, read from and written to the
 * keys durationSec and validSec.
 */
package com.teldeto.audiolib.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecordDuration {
    @Expose(serialize = false, deserialize = false)
    public String signId = "";
    /**
     * 录音的总时长
     */
    @SerializedName("durationSec")
    public long totalDuration;


    /**
     * 录音的有效时长
     */
    @SerializedName("validSec")
    public long validDuration;

    public RecordDuration() {
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public long getValidDuration() {
        return validDuration;
    }

    public void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }
}
