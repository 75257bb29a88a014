/*
 * One operator's distribution total, with the count kept as text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

public class Hisarchivesdistribution {
    public String headUrl;//头像
    public String agentOperatorName;//分配人
    public String distributionCount;//分配数量
}
