package com.dalreria.app.login.mvvm.eneitys;

/**
 * @des意见反馈详情历史反馈
 */
public class FeedbackOldBean {

    /**
     * memberSeekId : 1
     * buildingProjectName	楼盘名称
     * seekType	意见反馈类型
     * seekContent	意见反馈内容
     * createTime	反馈时间
     * seekAnswer	是否已经回复 1已回复 0未回复
     *
     */

    public int memberSeekId;
    public String buildingProjectName;
    public String seekType;
    public String seekContent;
    public String createTime;
    /**
     * 1 means replied, 0 not; an absent value stays 0, so it reads as not replied.
     */
    public int seekAnswer;


}
