package com.dalreria.salesTools.app.old.emum;

/**
 * The merchant's role (MerchantBean.roleType) that the sales screens tell apart.
 */
public enum RoreType {
    CONSULTANT(1, "置业顾问");

    public final int ecode;
    public final String ename;

    RoreType(int ecode, String ename) {
        this.ecode = ecode;
        this.ename = ename;
    }
}
