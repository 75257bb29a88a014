/*
 * Holds an int status that defaults to 0, with a title and a message string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class ConfirmReferralBean {

    public int status;
    public String title;
    public String msg;
}
