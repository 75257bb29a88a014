/*
 * Holds one subscription or signing row, with amounts, areas and times kept as strings. The two
 * getters each choose a display value, preferring one field and falling back to another.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import org.prinolor.android.utils.RxDataTool;

public class SubscriptionSigningBean {

    public String amount;
    public String appointContractDate;
    public String contractTime;
    public String customNames;
    public String houseNumber;
    public String productType;
    public int returnFlag;
    public String sellers;
    public String subscriptionTime;
    public String totalArea;
    public String totalBuildingArea;


    /**
     * Prefers the subscription time and falls back to the contract time; for example, a blank
     * subscriptionTime with contractTime "X" returns "X", and both blank returns "".
     */
    public String getTime() {
        if (RxDataTool.isNullString(subscriptionTime) && RxDataTool.isNullString(contractTime)) {
            return "";
        }
        if (RxDataTool.isNullString(subscriptionTime)) {
            return contractTime;
        }
        return subscriptionTime;
    }

    /**
     * Prefers the building area and falls back to totalArea, returning "" when both are blank as
     * judged by RxDataTool.isNullString.
     */
    public String getArea() {
        if (RxDataTool.isNullString(totalBuildingArea) && RxDataTool.isNullString(totalArea)) {
            return "";
        }
        if (RxDataTool.isNullString(totalBuildingArea)) {
            return totalArea;
        }
        return totalBuildingArea;
    }
}
