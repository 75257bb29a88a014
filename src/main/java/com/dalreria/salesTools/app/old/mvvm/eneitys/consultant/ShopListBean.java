/*
 * Record of one shared contact with identity, contact, timing and link strings;
 * sellCustomArchivesId is a String here but an int in other beans.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

/**
 * 分配档案实体
 **/
public class ShopListBean {

    /**
     * lastTime : 2019-08-23 17:01:18
     * sellCustomArchivesId : 132
     */

    public String openId;
    public String headimgurl;
    public String userUnionid;
    public String nickName;
    public String memberTel;
    public String lastTime;
    public String sellCustomArchivesId;
    public String httpUrl;
    public String readTotal;         //浏览量
    public String distributionTime; //获取时间
    public String src;
    /**
     * An int, so an unset value reads as 0, which the note beside it gives as not yet archived.
     */
    public int inputFlag;        //建档标示，1：已建档，0：未建档
    public String inputDetail;        //建档结果
    public String fissionUrl;


}
