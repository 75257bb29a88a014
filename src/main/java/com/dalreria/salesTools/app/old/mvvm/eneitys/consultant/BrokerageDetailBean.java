/*
 * Serializable flat record of one brokerage detail row. Its int ids read 0 when unset, and amounts
 * are kept as strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class BrokerageDetailBean implements Serializable {

    public String img;
    public String customName;
    public String customTel;
    public String time;
    public String totalAmount;
    public int agentOperatorId;
    public String agentOperatorName;
    public int orderId;
    public int toBuildId;
    public String buildProjectName;
}
