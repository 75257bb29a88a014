/*
 * Groups an agent's id and name with a list of OperatorBean entries. Both classes copy their
 * constructor arguments into mutable properties in init.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

import java.util.ArrayList

class TeamBean(agentId: Int, agentName: String, operatorList: ArrayList<OperatorBean>) {
    /**
     * Init replaces the 0 initializer with the constructor value.
     */
    var agentId = 0
     var agentName: String
    var operatorList: ArrayList<OperatorBean>

    class OperatorBean(permissionType: Int, groupId: Int, operatorName: String, operatorId: String) {
        var permissionType = 0
        var groupId = 0
         var operatorName: String
        var operatorId: String

        init {
            this.operatorId = operatorId
            this.operatorName = operatorName
            this.groupId = groupId
            this.permissionType = permissionType
        }
    }

    init {
        this.operatorList = operatorList
        this.agentName = agentName
        this.agentId = agentId
    }
}
