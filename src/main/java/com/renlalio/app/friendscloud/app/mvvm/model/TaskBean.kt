/*
 * Holds one task's year, title, id, percent and time as mutable strings. The init block copies
 * each one from the matching constructor argument.
 */
package com.renlalio.app.friendscloud.app.mvvm.model

class TaskBean(taskYear: String, taskTitle: String, taskId: String, percent: String, taskTime: String) {
    var taskYear: String
    var taskTitle: String
    var taskId: String
    var percent: String
    var taskTime: String

    init {
        this.taskTime = taskTime
        this.percent = percent
        this.taskId = taskId
        this.taskTitle = taskTitle
        this.taskYear = taskYear
    }
}
