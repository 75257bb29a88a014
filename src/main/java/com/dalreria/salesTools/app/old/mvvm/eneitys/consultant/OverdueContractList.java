/*
 * Holds a count, a note text and a list of overdue contract rows; number is a boxed Integer, so it
 * stays null rather than 0 when unset.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class OverdueContractList {

    /**
     * number : 1
     * titleContent : 注：如实在无法签约，可以“解除合同并退款”。
     */

    public Integer number;
    public String titleContent;
    public List<OverdueContractList.OverdueContractLists> overdueContractList;

    /**
     * Every row field, the ids included, is a String, so ids such as orderId hold text rather than
     * numbers.
     */
    public static class OverdueContractLists {
        /**
         * overdueContractId : 2
         * overdueTime : 2018-09-21
         * orderId : 3
         */

        public String overdueContractId;
        public String overdueTime;
        public String orderId;
        public String customerTel;
        public String operatorTel;
        public String operatorName;
        public String customerName;

    }
}
