/*
 * Serializable home-page data of project, price and operator fields; the two ids and isShowButton
 * are ints, while every other field, prices included, is a String.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

/**
 * 首页数据
 **/
public class ShowMapBean implements Serializable {


    /**
     isShowButton : 1,
     buildingProjectName : 宿迁项目一号,
     discount : 0x4d50,
     price : 10000,
     marketPrice : 5G,
     agentOperatorId : 33278,
     agentOperatorName : 演示测试,
     buildingProjectId : 116,
     */

    public String smallProgram;
    /**
     * Int flag; the sample shows 1, and an unset value reads as 0.
     */
    public int isShowButton;
    public String buildingProjectName;
    /**
     * discount and the price fields hold text as received, so no numeric format is assumed.
     */
    public String discount;
    public String colPicUrl;
    public String price;
    public String marketPrice;
    public String salesAddress;
    public int agentOperatorId;
    public String headImgUrl;
    public String businessCardImgUrl;
    public String agentOperatorName;
    public int buildingProjectId;
    public String cardTitle;
    public String agentOperatorTel;
    public String cardContent;

}
