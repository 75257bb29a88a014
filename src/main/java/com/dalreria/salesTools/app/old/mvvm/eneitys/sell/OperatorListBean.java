package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;

//操作人（分配客户列表界面这里直接 就点选了一个人，不是列表；选服务管家分配那个 是列表）
public class OperatorListBean implements Serializable {
    /**
     * agentOperatorId is a primitive int and reads 0 when unset.
     */
    public int agentOperatorId;//分配人Id
    public String agentOperatorName;//分配人名字
    public String headUrl;//操作人头像
}
