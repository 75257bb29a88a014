/*
 * Serializable flat record of one brokerage particular, with no methods. It holds amounts, ratio
 * and price as strings, plus customer and adviser contact fields.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class BrokerageParticularBean implements Serializable {

    public String source;
    public String img;
    public String myAmount;
    public String amount;
    public String customName;
    public String customTel;
    public String rule;
    public String commissionBackRatio;
    public String commissionBackPrice;
    public String subscriptionAmount;
    public int agentOperatorId;
    public String adviserTime;
    public String subscriptionInfo;
    /**
     * This is the only field with an initializer, so a new instance reads an empty string here
     * rather than null until it is reassigned.
     */
    public String agentOperatorName = "";
    public String adviserName;
    public String adviserTel;
    public String adviserBuildName;
    public String receiveAdviserName;
    public String receiveAdviserTel;
    public String receiveAdviserTime;
    public String receiveAdviserBuildName;
}
