/*
 * Serializable record of an operator's head image URL, int id and name.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;

public class SellConsultBean implements Serializable {

    /**
     * agentOperatorId : 5
     */

    public String headUrl;
    public int agentOperatorId;
    public String operatorName;
}
