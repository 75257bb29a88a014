/*
 * Overdue contract notice: a title, a nullable Integer number, and entries naming customer and
 * operator with their phones and overdue time as text.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class OverdueContractListBean {


    /**
     * titleContent : 逾期合同
     * number : 10
     */

    public String titleContent;
    public Integer number;
    public List<OverdueContractList> overdueContractList;

    public static class OverdueContractList {

        public String customName;
        public String customTel;
        public String operatorName;
        public String operatorTel;
        public String overdueTime;
    }
}
