/*
 * Holds a customer's call history: the call count, a header with the customer's details and
 * incoming and outgoing call totals, and the list of calls. Flags such as isProtected and
 * callsTranslateStatus are ints whose values are not decoded here.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

/**
 * 通话详情
 *
 */
public class DetailCallBean {

    /**
     * customPhoneCallCount : 13
     */

    public int customPhoneCallCount;
    public CustomPhoneCallInfoBean customPhoneCallInfo;
    public List<CustomPhoneCallListBean> customPhoneCallList;


    /**
     * Header data; the receive and send counts are separate ints, and no combined total is kept.
     */
    public static class CustomPhoneCallInfoBean {
        /**
         * customType : 普通客户
         * headImgUrl : https://thirdwx.qlogo.cn/mmopen/avi
         * receiveCallCount : 6
         * sendCallCount : 7
         * isProtected : 1
         */

        public String customName;
        public String customType;
        public String customTel;
        public String headImgUrl;
        public int receiveCallCount;
        public int sendCallCount;
        public int isProtected;
        public int callsTranslateStatus;
    }

    /**
     * One call row: its type, answer mode, operator, talk time, time and audio path, audio text
     * and translation tag. All fields are strings except totalTalkTime and progress.
     */
    public static class CustomPhoneCallListBean {
        /**
         * type : 预览外呼
         * typeAnswer : 主动拨打
         * totalTalkTime : 0
         * progress : 1
         * remark : 0秒
         * lastCallTime : 2021-03-09 18:01
         */

        public String phoneInfoName;
        public String type;
        public String typeAnswer;
        /**
         * Talk time as an int, while remark carries a text form such as 0秒, so the two are kept
         * side by side.
         */
        public int totalTalkTime;
        public String operatorName;
        public int progress;
        public String remark;
        public String lastCallTime;
        public String audioPath;
        public String audioText;
        public String audioTranslateTag;
    }
}
