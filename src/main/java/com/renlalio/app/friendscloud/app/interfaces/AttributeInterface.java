/*
 * Shared event keys; as interface fields they are implicitly public static final, and each equals
 * its own name.
 */
package com.renlalio.app.friendscloud.app.interfaces;

/**
 * 描述：事件属性相关
 */
public interface AttributeInterface {
    String distribution = "distribution";//分配
    String invalid = "invalid";
    String buildingselected = "buildingselected";
    String refreshPlannedContractTasks = "refreshPlannedContractTasks";//刷新计划签约任务
    String ischangeHomeData = "ischangeHomeData";//刷新首页数据
    String createFile = "createFile";                //建档

}
