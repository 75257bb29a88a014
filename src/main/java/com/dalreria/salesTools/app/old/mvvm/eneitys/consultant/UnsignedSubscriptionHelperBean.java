/*
 * Groups a title with set count, area and money strings, all assigned by the constructor into
 * public fields that callers can still overwrite.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class UnsignedSubscriptionHelperBean {

    public String title;
    public String setNum;
    public String area;
    public String money;

    public UnsignedSubscriptionHelperBean(String title, String setNum, String area, String money) {
        this.title = title;
        this.setNum = setNum;
        this.area = area;
        this.money = money;
    }
}
