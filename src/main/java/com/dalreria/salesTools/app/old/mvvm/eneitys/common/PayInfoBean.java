/*
 * Serves as OrderDetailBean.payInfo: one TotalAmountBean and a list of ItemAmountBean rows,
 * mirroring the sample keys.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.common;

import java.util.List;

public class PayInfoBean {

    /**
     * totalAmount : {"ssTotalAmount":"string","ysTotalAmount":"string"}
     * itemAmount : [{"unit":"string","itemYsAmount":"string","itemStatusStr":"string","overdueStatus":0,"itemName":"string","itemStatus":0,"overdueTime":"string"}]
     */

    public TotalAmountBean totalAmount;
    public List<ItemAmountBean> itemAmount;


    public static class TotalAmountBean {
        /**
         * ssTotalAmount : string
         * ysTotalAmount : string
         */

        public String ssTotalAmount;
        public String ysTotalAmount;
    }

    public static class ItemAmountBean {


        /**
         * unit : string
         * itemYsAmount : string
         * itemStatusStr : string
         * overdueStatus : 0
         * itemName : string
         * itemStatus : 0
         * overdueTime : string
         */

        public String unit;
        public String itemYsAmount;
        public String itemStatusStr;
        /**
         * overdueStatus and itemStatus are ints, so missing keys read as 0.
         */
        public int overdueStatus;
        public String itemName;
        public int itemStatus;
        public String overdueTime;

        /**
         * Wraps the raw unit in parentheses, e.g. unit "x" gives "(x)"; a null unit gives "(null)"
         * through string concatenation. Reading the field directly yields the unwrapped value.
         */
        public String getUnit() {
            return "(" + unit + ")";
        }
    }
}
