/*
 * Same option name and value string pair as PropertyTypeListBean.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class SortrulesBen {

    /**
     * optionName : 序号正序
     * optionValue : 1
     */

    public String optionName;
    public String optionValue;

}
