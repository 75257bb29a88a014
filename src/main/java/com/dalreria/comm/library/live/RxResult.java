package com.dalreria.comm.library.live;

import org.prinolor.android.live.BaseResult;

/**
 * A successful answer: the data parsed into the class asked for, and that class's simple name,
 * which keys the LiveData the result is posted to.
 */
public class RxResult extends BaseResult {
    private String className = "";
    private String businessType;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /** The answer's business type, which some screens branch on. */
    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
