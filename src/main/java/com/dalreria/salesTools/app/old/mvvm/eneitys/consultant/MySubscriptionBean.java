/*
 * Holds a signing summary: customer, money and room totals as strings, operator names and a time
 * label, and a list of signing rows, each with ids, amount, customer names, date, house number,
 * operator, sellers and a customer count. All state is private and reached only through plain
 * getters and setters that store and return the given references without copying, checks or
 * conversion.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class MySubscriptionBean {

    private String signCustom;
    private String signMoney;
    private String signRoom;
    private String agentOperatorNames;
    private String timeShowStr;
    /**
     * The list object itself is shared: getSignList returns this same reference, so a caller that
     * adds or removes rows changes the bean.
     */
    private List<SignListBean> signList;
    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }
    public String getSignCustom() {
        return signCustom;
    }

    public void setSignCustom(String signCustom) {
        this.signCustom = signCustom;
    }

    public String getSignMoney() {
        return signMoney;
    }

    public void setSignMoney(String signMoney) {
        this.signMoney = signMoney;
    }

    public String getSignRoom() {
        return signRoom;
    }

    public void setSignRoom(String signRoom) {
        this.signRoom = signRoom;
    }

    public String getAgentOperatorNames() {
        return agentOperatorNames;
    }

    public void setAgentOperatorNames(String agentOperatorNames) {
        this.agentOperatorNames = agentOperatorNames;
    }

    public List<SignListBean> getSignList() {
        return signList;
    }

    /**
     * Keeps the caller's list, not a copy, so later edits to that list show up through
     * getSignList.
     */
    public void setSignList(List<SignListBean> signList) {
        this.signList = signList;
    }

    /**
     * Static nested, so rows can be created without an enclosing MySubscriptionBean.
     */
    public static class SignListBean {
        /**
         * cleanId and infoId are boxed, so they stay null until set and their getters can return
         * null; unboxing that result into an int throws.
         */
        private Integer cleanId;
        private Integer infoId;
        /**
         * Amount is a string, so any sum or comparison needs parsing by the caller.
         */
        private String amount;
        private String customNames;
        private String dayDate;
        private String houseNumber;
        private String operatorName;
        private String sellers;
        /**
         * A primitive int, so it reads 0 until set and getTotalCustom never returns null.
         */
        private int totalCustom;

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getSellers() {
            return sellers;
        }

        public void setSellers(String sellers) {
            this.sellers = sellers;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDayDate() {
            return dayDate;
        }

        public void setDayDate(String dayDate) {
            this.dayDate = dayDate;
        }

        public String getHouseNumber() {
            return houseNumber;
        }

        public void setHouseNumber(String houseNumber) {
            this.houseNumber = houseNumber;
        }

        public Integer getInfoId() {
            return infoId;
        }

        public void setInfoId(Integer infoId) {
            this.infoId = infoId;
        }

        public Integer getCleanId() {
            return cleanId;
        }

        public void setCleanId(Integer cleanId) {
            this.cleanId = cleanId;
        }

        public String getCustomNames() {
            return customNames;
        }

        public void setCustomNames(String customNames) {
            this.customNames = customNames;
        }

        public int getTotalCustom() {
            return totalCustom;
        }

        public void setTotalCustom(int totalCustom) {
            this.totalCustom = totalCustom;
        }
    }
}
