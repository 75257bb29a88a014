/*
 * Holds an agent group together with its operators, a selection flag and the chosen operator.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

public class DistributionoperatorBean implements Serializable {
    public String agentName; //分组名称
    public int agentId; //机构id
    public boolean isSelected; //是否被选中
    /**
     * Starts as an empty OperatorListBean rather than null, so reading selectInfo.operatorId gives
     * 0 without a null check.
     */
    public OperatorListBean selectInfo = new OperatorListBean(); //选中的经纪人
    public List<OperatorListBean> operatorList; //经纪人集合

    public DistributionoperatorBean() {
    }

    public DistributionoperatorBean(String agentName, int agentId, OperatorListBean selectInfo, List<OperatorListBean> operatorList) {
        this.agentName = agentName;
        this.agentId = agentId;
        // A null argument keeps the default empty instance rather than replacing it, which keeps
        // selectInfo non-null. operatorList is stored as given, even when it is null.
        if (selectInfo != null) this.selectInfo = selectInfo;
        this.operatorList = operatorList;
    }

    public static class OperatorListBean implements Serializable{
        public int operatorId;
        public String operatorName;
        public int permissionType;
        public boolean isSelected;
    }
}
