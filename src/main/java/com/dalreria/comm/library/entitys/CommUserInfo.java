package com.dalreria.comm.library.entitys;

import java.io.Serializable;

/**
 * @Description: 用户信息
 */
public class CommUserInfo  implements Serializable {
    public String token;
    //账号
    public String operatorAccount;
    //character	用户角色 1-置业顾问，2-服务管家
    public int character;
    /**
     * Defaults to 1, so enterprise WeChat counts as enabled until set otherwise.
     */
    public int workWechatFlag =1;//企业微信开关

    public String isDeffBuildingProjectId;
    public boolean isBindWx; // true  绑定 false 未绑定
    /**
     * Leaves operatorAccount and workWechatFlag untouched, so both survive logout.
     */
    public void clear(){
        this.token="";
        this.isBindWx=false;
        this.character=0;
        this.isDeffBuildingProjectId="0";
    }

    /**
     * 企业微信是否可用
     * @return
     */
    public boolean workWechatIsEnable(){
        return workWechatFlag == 1;
    }
}
