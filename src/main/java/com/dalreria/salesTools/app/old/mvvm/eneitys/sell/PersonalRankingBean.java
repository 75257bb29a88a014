/*
 * Personal ranking table for a period, with getters and setters around private fields. titleList
 * holds column headings and dataList holds rows, each with an operator id and name plus four
 * column values kept as strings. Getters return the stored lists themselves, so changes made
 * through them alter this bean.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class PersonalRankingBean {


    /**
     * totalCount : 8
     * timeShowStr : 近7天
     * titleList : ["浏览量","建档客户数","分享客户数","客户浏览量","首次到访客户数","首次认筹客户数","首次认购客户数","建档成功客户数","认筹户数","成交客户数"]
     */

    private String totalCount;
    private String timeShowStr;
    private List<DataListBean> dataList;
    /**
     * The sample lists ten headings while each row has four value fields; nothing in this class
     * ties a heading to a column.
     */
    private List<String> titleList;

    /**
     * Returns the count as text, 8 in the sample, so callers parse it if they need a number.
     */
    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public List<String> getTitleList() {
        return titleList;
    }

    public void setTitleList(List<String> titleList) {
        this.titleList = titleList;
    }

    /**
     * Column values are strings, so a column can hold text like 0% as well as counts like 0.
     */
    public static class DataListBean {
        /**
         * agentOperatorId : 45
         * theFirstColumn : 0
         * theSecondColumn : 0
         * theThirdColumn : 0
         * theFourthColumn : 0%
         */

        private int agentOperatorId;
        /**
         * agentOperatorName has no sample entry; agentOperatorId is an int and reads 0 when unset.
         */
        private String agentOperatorName;
        private String theFirstColumn;
        private String theSecondColumn;
        private String theThirdColumn;
        private String theFourthColumn;

        public String getTheSecondColumn() {
            return theSecondColumn;
        }

        public void setTheSecondColumn(String theSecondColumn) {
            this.theSecondColumn = theSecondColumn;
        }

        public String getTheFourthColumn() {
            return theFourthColumn;
        }

        public void setTheFourthColumn(String theFourthColumn) {
            this.theFourthColumn = theFourthColumn;
        }

        public String getAgentOperatorName() {
            return agentOperatorName;
        }

        public void setAgentOperatorName(String agentOperatorName) {
            this.agentOperatorName = agentOperatorName;
        }

        public int getAgentOperatorId() {
            return agentOperatorId;
        }

        public void setAgentOperatorId(int agentOperatorId) {
            this.agentOperatorId = agentOperatorId;
        }

        public String getTheThirdColumn() {
            return theThirdColumn;
        }

        public void setTheThirdColumn(String theThirdColumn) {
            this.theThirdColumn = theThirdColumn;
        }

        public String getTheFirstColumn() {
            return theFirstColumn;
        }

        public void setTheFirstColumn(String theFirstColumn) {
            this.theFirstColumn = theFirstColumn;
        }
    }
}
