package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable because WorkListDetailBen, which is Serializable, holds a list of these.
 */
public class ProcessInfoBean implements Serializable {
    /**
     * processStatus : 流程状态
     * processTime : 2019-08-08   15:23
     * imgList : ["图片地址","图片地址"]
     * processReason : 原因：纠错
     * processOperatorInfo : 纠错号码：... ；新手机号：...
     * checkOrApplication : 2
     */

    public String processStatus;
    public String processTime;
    public String processReason;
    public String processOperatorInfo;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    public int checkOrApplication;
    public List<String> imgList;

}
