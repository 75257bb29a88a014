/*
 * Holds one row of figures per seller, with a name, an operator id and set, area and money totals,
 * reached only through getters and setters.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class UnsignedSubscriptionSellListBean {

    /**
     * seller :
     * agentOperatorId :
     * totalSet : 999
     * totalArea : 999
     * totalMoney : 999
     */

    private String seller;
    /**
     * Integer, not int, so the id may be null, and unboxing it without a check throws.
     */
    private Integer agentOperatorId;
    /**
     * The totals are Strings, so summing or sorting them needs parsing first, even when a value
     * such as 999 looks numeric.
     */
    private String totalSet;
    private String totalArea;
    private String totalMoney;

    public Integer getAgentOperatorId() {
        return agentOperatorId;
    }

    public void setAgentOperatorId(Integer agentOperatorId) {
        this.agentOperatorId = agentOperatorId;
    }

    public String getTotalSet() {
        return totalSet;
    }

    public void setTotalSet(String totalSet) {
        this.totalSet = totalSet;
    }

    public String getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(String totalArea) {
        this.totalArea = totalArea;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
