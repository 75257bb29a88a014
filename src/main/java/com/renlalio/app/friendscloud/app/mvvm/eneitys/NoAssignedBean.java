/*
 * Holds an unassigned-distributor summary: a total count, a time label and the item list, all
 * private behind plain getters and setters.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class NoAssignedBean {
    /**合计数据*/
    private int total;
    /**
     * 名称
     */
    private String timeShowStr;

    /**
     * 数据
     */
    private List<NoAssignedItemBean> distributionList;

    /**
     * Returns 0 when total was never set.
     */
    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this bean; the value is
     * null until it is set.
     */
    public List<NoAssignedItemBean> getDistributionList() {
        return distributionList;
    }

    public void setDistributionList(List<NoAssignedItemBean> distributionList) {
        this.distributionList = distributionList;
    }

    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }
}
