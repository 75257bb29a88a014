package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;
import java.util.List;

/**
 * desc :作业内容详情
 */
public class WorkListDetailBen implements Serializable {

    /**
     * workNo : 示例数据
     * workSource : 计划
     * memberName :
     * memberMobile :
     * isProprietor : 是
     * cityBuildingProjectName :
     * houseNum : 房号
     * workStatus : 1
     * workStatusDes : 待完善
     * lastAuditTime : 2018-08-09 14:12 XXX 重新提交
     * workContentType : 资料上传、申请变更
     * assignRegionInfo : 分配城市
     * assignLocaleInfo : 分配项目
     * realBuyTime : 下单时间(过户信息)
     * signTime : 签约时间(过户信息)
     * processInfoList :
     * followInfoList :
     * processRemark:流程备注
     * feedBackInfoMap :
     */

    public String workNo;
    public String workSource;
    public String memberName;
    public String memberMobile;
    public String isProprietor;
    public String houseNum;
    /**
     * A primitive int, so an absent status reads as 0. workStatusDes carries the display text.
     */
    public int workStatus;
    public String workStatusDes;
    /**
     * Free text that, per the sample, joins a time and an action. Do not parse it as a date.
     */
    public String lastAuditTime;
    public String workContentType;
    public String assignRegionInfo;
    public String assignLocaleInfo;
    public String realBuyTime;
    public String signTime;
    /**
     * Serializing this bean works only if every element type is Serializable. ProcessInfoBean is,
     * and FollowInfoBean and FeedBackInfoBean must be too, or writing throws
     * NotSerializableException.
     */
    public List<ProcessInfoBean> processInfoList;
    public List<FollowInfoBean> followInfoList;
    public FeedBackInfoBean feedBackInfoMap;
    public String processRemark;
    public String cityBuildingProjectName;


}
