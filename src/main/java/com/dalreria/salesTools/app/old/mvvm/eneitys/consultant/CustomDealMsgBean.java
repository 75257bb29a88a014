/*
 * Serializable record of customer deal contact details. phoneCheck is an int flag that reads 0
 * when unset.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class CustomDealMsgBean implements Serializable {

    public String customName;
    public int phoneCheck;
    public String customTel;
    public String cardNumber;
    public String annotation;
    public String mallAddress;
}
