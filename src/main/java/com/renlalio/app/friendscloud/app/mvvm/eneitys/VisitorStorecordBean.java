/*
 * Holds a page of visitor records with a total count and summary figures kept as strings. Each
 * record describes one customer archive entry with contact, status, agent, source and visit
 * details.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class VisitorStorecordBean {
    public List<VisitorsToRecord> visitorsToRecord;

    /**
     * Boxed Integer, so it is null rather than 0 when absent. Check for null before unboxing.
     */
    public Integer total;
    public String visitors;
    public String onlineSubscription;
    public String archives;

    /**
     * A non-static inner class, so each record holds a reference to its enclosing bean.
     */
    public class VisitorsToRecord {

        public Integer sellCustomArchivesId;
        public String customStatus;
        public String headImgUrl;
        public String nickName;
        public String shareTotal;
        public String tel;
        public String createTime;
        /**
         * Boxed, like visitCustomType, so both may be null when absent.
         */
        public Integer customStatusType;
        public String distributionTime;
        public String agentOperatorId;
        public String agentOperatorName;
        public String source;
        public String openid;
        public String customRemark;
        public String httpUrl;
        public String brownTotal;
        public String visitTypeStr;
        public Integer visitCustomType;
    }

}
