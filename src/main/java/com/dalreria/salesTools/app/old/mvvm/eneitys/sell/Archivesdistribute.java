/*
 * Serializable record of one operator: a nullable Integer id, a name and an avatar URL.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.io.Serializable;

public class Archivesdistribute implements Serializable {

    public Integer agentOperatorId;//操作人id
    public String operatorName;//操作人姓名
    public String headUrl;//操作人头像


}
