/*
 * A ranking title plus per-operator totals; Ranking is capitalised, and every OperatorRank value,
 * the id included, is a string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class OnLineRankingBean {


    /**
     * Ranking : 浏览排名
     */
    public String Ranking;
    public List<OperatorRank> operatorRank;

    public static class OperatorRank {
        /**
         * agentOperatorId : 91
         * visitorTotal : 1
         * shareTotal : 1
         * browseTotal : 5
         */

        public String agentOperatorId;
        public String visitorTotal;
        /**
         * agentOperatorName has no sample entry.
         */
        public String agentOperatorName;
        public String shareTotal;
        public String browseTotal;
    }
}
