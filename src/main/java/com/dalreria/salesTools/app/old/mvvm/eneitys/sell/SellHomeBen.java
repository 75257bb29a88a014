/*
 * Gathers several summaries into one object: nested holders for sign completion, subscription and
 * contract totals and conversion rates, plus flat fields and two lists. The nested holders only
 * store values, and every amount and rate in them is a String, so numeric use needs parsing. The
 * index list reuses WorkingIndexBean.MainIndexBean, so changing that type also changes what this
 * bean holds.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class SellHomeBen {


    /**
     * finshSignMap : {"finshRate":"123","planContractMoney":"123","planContractMoneyStr":"123万","title":"123","totalContractMoney":"123","totalContractMoneyStr":"456万"}
     * subAndContractMap : {"totalContractMoney":"11123","totalContractNum":"1412","totalSubMoney":"1231","totalSubNum":"1231"}
     * changeRate : {"archivesToContractStr":"123%","archivesToSubStr":"123%"}
     * buildingProjectName : 2222
     * timeShowStr : 上次更新：2019-01-01
     * hasNewMsg : false
     */

    public FinshSignMapBean finshSignMap;
    public SubAndContractMapBean subAndContractMap;
    public ChangeRateBean changeRate;
    public String buildingProjectName;
    public String timeShowStr;
    /**
     * A primitive boolean, so it reads as false when never set.
     */
    public boolean hasNewMsg;
    public List<WorkingIndexBean.MainIndexBean> mainIndex;
    public List<TodoListBean> todoList;

    public static class FinshSignMapBean {
        /**
         * finshRate : 123
         * planContractMoney : 123
         * planContractMoneyStr : 123万
         * title : 123
         * totalContractMoney : 123
         * totalContractMoneyStr : 456万
         */

        public String finshRate;
        public String planContractMoney;
        public String planContractMoneyStr;
        public String title;
        public String totalContractMoney;
        public String totalContractMoneyStr;
    }

    public static class SubAndContractMapBean {
        /**
         * totalContractMoney : 11123
         * totalContractNum : 1412
         * totalSubMoney : 1231
         * totalSubNum : 1231
         */

        public String totalContractMoney;
        public String totalContractNum;
        public String totalSubMoney;
        public String totalSubNum;
    }

    public static class ChangeRateBean {
        /**
         * archivesToContractStr : 123%
         * archivesToSubStr : 123%
         */

        public String archivesToContractStr;
        public String archivesToSubStr;
    }

    public static class TodoListBean {
        /**
         * todoName :
         * todoCount :
         * todoDescript :
         * todoCategory :
         * todoIcon :
         * webHttpPath :
         * isTurnWeb :
         * time :
         */
        public String todoName;
        /**
         * The counts and flags in this class are Integer, not int, so they may be null, and
         * unboxing one without a check throws a NullPointerException.
         */
        public Integer todoCount;
        public String todoDescript;
        public Integer todoCategory;
        public String todoIcon;
        public String webHttpPath;
        public Integer isTurnWeb;
        public String time;

    }
}
