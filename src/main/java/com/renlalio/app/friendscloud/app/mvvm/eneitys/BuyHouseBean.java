/*
 * A purchase info label with a status code and its text, plus a list of detail entries.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class BuyHouseBean {

    /**
     * infoLabel : 1
     * infoLabelStatus : 1
     * infoLabelStatusStr : 优质
     * detailList : [{"codeType":"customerRecongnitionPointList","codeValue":" 区域接受速度慢","code":"customerRecongnitionPoint-07","number":"1","time":"2017-09-21 14:45:00"}]
     */

    public int infoLabel;
    public int infoLabelStatus;
    public String infoLabelStatusStr;
    public List<DetailListBean> detailList;


    /**
     * One detail entry whose number and time are kept as strings. Its codeType in the sample,
     * customerRecongnitionPointList, is also a CommboxType constant name.
     */
    public class DetailListBean {
        public String code;
        public String codeType;
        public String codeValue;
        public String number;
        public String time;
    }
}
