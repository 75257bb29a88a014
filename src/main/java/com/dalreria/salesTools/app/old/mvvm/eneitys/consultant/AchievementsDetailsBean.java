/*
 * Holds six string fields describing one achievement detail record. Each field has a getter and
 * setter that only read or assign it, with no checks or conversion.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

public class AchievementsDetailsBean {

    /**
     * This is a String rather than a date type, so any parsing or date ordering is left to the
     * code that reads it.
     */
    private String appointContractDate;
    private String sellers;
    /**
     * This is a String, not a number, so arithmetic needs parsing by the caller; null passes
     * through the setter unchanged.
     */
    private String amount;
    private String dayDate;
    private String houseNumber;
    private String customNames;

    public String getAppointContractDate() {
        return appointContractDate;
    }

    public void setAppointContractDate(String appointContractDate) {
        this.appointContractDate = appointContractDate;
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

    public String getCustomNames() {
        return customNames;
    }

    public void setCustomNames(String customNames) {
        this.customNames = customNames;
    }
}
