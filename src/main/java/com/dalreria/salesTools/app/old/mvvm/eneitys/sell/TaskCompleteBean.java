/*
 * Holds completion figures for one task and a list of operators with times; the counts and the
 * completion percentage are Strings, not numbers.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class TaskCompleteBean {

    /**
     * taskId : xxx
     * completeNum : 3
     * noCompleteNum : 4
     * complete : 40%
     * operatorDetailsList : [{"operatorName":"xxx","time":"2019-08-08 12:12:12"},{"operatorName":"yyy","time":""}]
     */

    public String taskId;
    public String completeNum;
    public String noCompleteNum;
    public String complete;
    public List<OperatorDetailsListBean> operatorDetailsList;

    public static class OperatorDetailsListBean {
        /**
         * operatorName : xxx
         * time : 2019-08-08 12:12:12
         */

        public String operatorName;
        /**
         * The sample gives one operator an empty time, so a blank value is expected here.
         */
        public String time;

    }
}
