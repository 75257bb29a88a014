/*
 * Sends the old password, the new password and a third password string to the update endpoint and
 * parses the reply as a plain String.
 */
package com.renlalio.app.friendscloud.app.mvvm.repository;

import com.alibaba.fastjson.JSONObject;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.interfaces.CallBack;

public class ChangePassWordRepository extends BaseRepository {


    /**
     * All three strings are sent as given, with no length or equality checks here, and sendPost
     * always receives true.
     */
    public void changePwd(String old,String newPwd,String truePwd,CallBack callBack){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("oldPwd" , old);
        jsonObject.put("newPwd" ,newPwd );
        jsonObject.put("truePwd" ,truePwd );
        sendPost("updatepwd" , jsonObject, String.class , true ,  callBack);

    }
}
