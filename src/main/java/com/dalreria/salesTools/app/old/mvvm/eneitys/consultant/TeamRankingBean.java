/*
 * Holds a team ranking response as plain mutable data: a display string for the time and a list of
 * per-operator rows. It has no logic, only getters and setters. Every field stays null until a
 * setter or a deserializer fills it, so readers must handle a null list and null row values.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class TeamRankingBean {
    private String timeShowStr;
    /**
     * Null until set. The getter returns the same list object it holds, so changes made through it
     * show in this bean.
     */
    private List<PerformanceListBean> performanceList;


    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    public List<PerformanceListBean> getPerformanceList() {
        return performanceList;
    }

    public void setPerformanceList(List<PerformanceListBean> performanceList) {
        this.performanceList = performanceList;
    }

    /**
     * Static nested, so rows can be created without an outer TeamRankingBean. Money and room
     * counts are kept as strings, so any arithmetic needs the caller to parse them.
     */
    public static class PerformanceListBean {
        private String operatorName;
        private String contractMoney;
        private String subscriptionRoom;
        private String subscriptionMoney;
        private String contractRoom;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getContractMoney() {
            return contractMoney;
        }

        public void setContractMoney(String contractMoney) {
            this.contractMoney = contractMoney;
        }

        public String getSubscriptionRoom() {
            return subscriptionRoom;
        }

        public void setSubscriptionRoom(String subscriptionRoom) {
            this.subscriptionRoom = subscriptionRoom;
        }

        public String getSubscriptionMoney() {
            return subscriptionMoney;
        }

        public void setSubscriptionMoney(String subscriptionMoney) {
            this.subscriptionMoney = subscriptionMoney;
        }

        public String getContractRoom() {
            return contractRoom;
        }

        public void setContractRoom(String contractRoom) {
            this.contractRoom = contractRoom;
        }
    }
}
