/*
 * Holds one task's details: its title and time, done and undone counts, a percent string and a
 * completion list per group. Each group entry nests its own seller list.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys

data class TaskDetailsBean(
    var taskTitle: String,
    var taskImg: String? = null,
    var taskExplain: String? = null,
    var percent: String,
    var doneNum: Int,
    var taskContent: String? = null,
    var unDoneNum: Int,
    var taskTime: String,
    var completeInfoList: List<CompleteInfoListBean>
) {
    data class CompleteInfoListBean(
        var groupName: String,
        var groupId: Int,
        var percent: String,
        var status: Int,
        var sellerList: List<SellerListBean>
    )

    data class SellerListBean(
        var idDone: Int,
        var operatorId: Int,
        var operatorName: String,
        var completeTime: String?
    )
}
