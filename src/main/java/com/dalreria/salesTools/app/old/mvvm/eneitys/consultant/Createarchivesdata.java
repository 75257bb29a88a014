/*
 * Holds three strings, openId, headImgUrl and mobile, with no logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class Createarchivesdata {
    public String openId;
    public String headImgUrl;
    public String mobile;
}
