/*
 * WeChat binding flag and the bound account's profile fields, with wxsex stored as an int code.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class BindWxBean {
    public int isBindWx; /*是否绑定微信 1是 0否*/
    public String wxheadimgurl;
    public String wxcity;
    public String wxprovince;
    public int wxsex;
    public String wxnickname;
}
