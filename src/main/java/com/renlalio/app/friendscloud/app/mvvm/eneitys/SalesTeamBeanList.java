/*
 * Carries agentGroupId and agentGroupName as public Strings, with no constructor or methods.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

public class SalesTeamBeanList {

    /**
     * agentGroupId : 77728
     * agentGroupName : 销售团队名称8
     */

    public String agentGroupId;
    public String agentGroupName;
}
