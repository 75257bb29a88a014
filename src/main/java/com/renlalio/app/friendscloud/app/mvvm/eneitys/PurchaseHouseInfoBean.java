/*
 * Holds an info label code, its status as both an int and a display String, and a list of detail
 * rows, all as public fields with no logic.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class PurchaseHouseInfoBean {

    /**
     * infoLabel : -1
     * detailList : [{"codeType":"关注楼盘","code":"2WX3","number":"","time":""}]
     * infoLabelStatus : 2
     * infoLabelStatusStr : 可再查询
     */

    public int infoLabel;
    /**
     * infoLabelStatus and infoLabelStatusStr are set independently, and nothing keeps them in
     * step.
     */
    public int infoLabelStatus;
    public String infoLabelStatusStr;
    public List<DetailListBean> detailList;

    public class DetailListBean {

        /**
         * codeType : 关注楼盘
         * code : 2WX3
         * number :
         * time :
         */

        public String codeType;
        public String code;
        public String number;
        public String time;
    }
}
