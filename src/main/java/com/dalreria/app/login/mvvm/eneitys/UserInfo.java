/*
 * Extends the shared user record with a secret key, a password flag and WeChat binding status.
 */
package com.dalreria.app.login.mvvm.eneitys;

import com.dalreria.comm.library.entitys.CommUserInfo;

/**
 * user信息
 *
 */
public class UserInfo extends CommUserInfo {

    public String secretKey;
    public int pwdFlag;
    public boolean bindStatus;//是否绑定微信

}
