/*
 * Signing summary for a period, with getter and setter pairs around private fields: totals for
 * signed customers, money and rooms, and a list of SignListBean day entries. Getters hand back the
 * stored references, so a list obtained from getSignList is the bean's own list, and changes to it
 * show in the bean.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class MySubAndConBean {


    private String timeShowStr;
    /**
     * An int, so it reads 0 until set, while signMoney and signRoom are strings holding whatever
     * text the setter received.
     */
    private int signCustom;
    private String signMoney;
    private String signRoom;
    private List<SignListBean> signList;

    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    public int getSignCustom() {
        return signCustom;
    }

    public void setSignCustom(int signCustom) {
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

    public List<SignListBean> getSignList() {
        return signList;
    }

    /**
     * Replaces the list reference; passing null clears it.
     */
    public void setSignList(List<SignListBean> signList) {
        this.signList = signList;
    }

    /**
     * One signing entry. customNames holds the names as a single string while totalCustom counts
     * customers separately, so nothing checks the two against each other.
     */
    public static class SignListBean {

        private String dayDate;
        private String amount;
        /**
         * infoId is an int and reads 0 when never set.
         */
        private int infoId;
        private String houseNumber;
        private String customNames;
        private int totalCustom;
        private String sellers;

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

        public int getInfoId() {
            return infoId;
        }

        public void setInfoId(int infoId) {
            this.infoId = infoId;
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
