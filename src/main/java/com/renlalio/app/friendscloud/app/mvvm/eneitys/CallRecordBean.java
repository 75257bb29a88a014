/*
 * One page of call records, with a total, its entries and a time label; total is separate from the
 * list size.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class CallRecordBean {

    public int total;
    public List<ListBean> list;
    public String timeShowStr;

    /**
     * Static nested, so entries can be created without a CallRecordBean instance, unlike the inner
     * classes of the other beans.
     */
    public static class ListBean {

        public String customName;
        public String type;
        public String typeAnswer;
        public String customType;
        public String customTel;
        public String createTime;
        public String phoneInfoName;
        public String operatorName;
        public String phoneCustomInfoId;
        public String totalTalkTime;
    }
}
