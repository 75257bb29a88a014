/*
 * Holds two public string fields, a creation time and reason text, with no logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class UnSignedSubscriptionReasonBean {
    public String createTime;
    public String reasonContent;
}
