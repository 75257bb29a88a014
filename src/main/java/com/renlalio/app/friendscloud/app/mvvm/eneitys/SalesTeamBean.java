/*
 * Holds a group id and name that the constructor sets once; the fields are also public, so the
 * getters are not the only way to read or change them.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

/**
 * 销售团队
 */
public class SalesTeamBean {


    public SalesTeamBean(String agentGroupId, String agentGroupName) {
        this.agentGroupId = agentGroupId;
        this.agentGroupName = agentGroupName;
    }


    public String agentGroupId;
    public String agentGroupName;

    public String getAgentGroupId() {
        return agentGroupId;
    }

    public String getAgentGroupName() {
        return agentGroupName;
    }
}
