/*
 * Builds the two requests of a password reset by phone: one asks for a verification code, the
 * other submits that code with the new password. Each packs its fields into a fresh JSONObject and
 * hands it to the inherited sendPost with String as the result type.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class FindPwdRepository extends BaseRepository {
    public void sendCode(String phoneNum, CallBack callback) {
        JSONObject parms = new JSONObject();
        parms.put("phoneNum", phoneNum);
        // Both methods send this same validateType value, so the code request and the reset
        // request are made under one validation type.
        parms.put("validateType", "forgotPassword");
        sendPost("getverificationcode", parms, String.class, true, callback);
    }

    public void findPwd(String phonenum, String yzm, String pwd, CallBack callback) {
        JSONObject parms = new JSONObject();
        parms.put("phoneNum", phonenum);
        parms.put("validateType", "forgotPassword");
        parms.put("code", yzm);
        parms.put("newPwd", pwd);
        sendPost("getupdatepwdbycode", parms, String.class, true, callback);
    }
}
