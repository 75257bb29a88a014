/*
 * Gson-mapped holder for two boolean authorization flags read from JSON.
 */
package com.zalrevio.teldeto.bean.config;

import com.google.gson.annotations.SerializedName;

public class AppAuthConfig {

    /**
     * Gson matches this field to the JSON key of the same name, and a missing key leaves it false.
     */
    @SerializedName("acxj")
    public boolean acxj;

    @SerializedName("zxxj")
    public boolean zxxj;

    public boolean isAcxj() {
        return acxj;
    }

    public void setAcxj(boolean acxj) {
        this.acxj = acxj;
    }

    public boolean isZxxj() {
        return zxxj;
    }

    public void setZxxj(boolean zxxj) {
        this.zxxj = zxxj;
    }
}
