/*
 * Holds a time display string, an int count and rows that carry operator, archive, phone and score
 * values, all reached through plain getters and setters.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class SellManageScoreDetailBean {

    private String timeShowStr;
    /**
     * count is an independent int that stays 0 until set; it is never computed from dataList, so
     * the two can disagree.
     */
    private int count;
    private List<DataListBean> dataList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    /**
     * Returns the stored list itself, so changes made through the result change this bean; the
     * result is null until a list is assigned.
     */
    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * Non-static inner class, so constructing a row needs an enclosing SellManageScoreDetailBean
     * instance.
     */
    public class DataListBean {

        private String createTime;
        /**
         * createTime and scoreTime are kept as separate Strings, with no parsing and no check on
         * their order.
         */
        private String scoreTime;
        private String operatorName;
        private String archivesName;
        /**
         * sellCustomArchivesId and customScore are primitive ints, so a missing value reads as 0
         * and cannot be told apart from a real zero.
         */
        private int sellCustomArchivesId;
        private String tel;
        private int customScore;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getScoreTime() {
            return scoreTime;
        }

        public void setScoreTime(String scoreTime) {
            this.scoreTime = scoreTime;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getArchivesName() {
            return archivesName;
        }

        public void setArchivesName(String archivesName) {
            this.archivesName = archivesName;
        }

        public int getSellCustomArchivesId() {
            return sellCustomArchivesId;
        }

        public void setSellCustomArchivesId(int sellCustomArchivesId) {
            this.sellCustomArchivesId = sellCustomArchivesId;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getCustomScore() {
            return customScore;
        }

        public void setCustomScore(int customScore) {
            this.customScore = customScore;
        }
    }
}
