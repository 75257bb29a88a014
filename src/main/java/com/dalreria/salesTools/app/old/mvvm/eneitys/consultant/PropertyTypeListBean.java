/*
 * Option pair of a display name and a value, with the value stored as a string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
  楼盘图，楼盘高清水印列表
 *
 **/
public class PropertyTypeListBean {

    /**
     * optionName : 楼盘图
     * optionValue : 1
     */

    public String optionName;
    public String optionValue;

}
