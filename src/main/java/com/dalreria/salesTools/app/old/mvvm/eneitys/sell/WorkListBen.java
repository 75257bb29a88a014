/*
 * Holds pending and completed counts plus a list of work entries, each a set of public fields with
 * no logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class WorkListBen {
    /**
     * waitCompleteCount : 12
     * hadCompleteCount : 111
     * workList :
     */
    public Integer waitCompleteCount;
    /**
     * Both counts are Integer and may be null, so unboxing them without a check throws.
     */
    public Integer hadCompleteCount;
    public List<WorkList> workList;

    public static class WorkList {
        /**
         * workId : 0
         * memberName :
         * memberMobile :
         * workStatus : 0
         * buildingProjectName :
         * cityName : 成都
         * lastAuditTime : 2018-08-09
         * createTime : 2018-08-09
         * workNo : 示例数据
         */
        public Integer workId;
        public String memberMobile;
        public String memberName;
        /**
         * workStatus is a nullable Integer code, and nothing in this class maps it to text; workId
         * is nullable too.
         */
        public Integer workStatus;
        public String buildingProjectName;
        public String cityName;
        public String lastAuditTime;
        public String workNo;
        public String createTime;

    }
}
