/*
 * Holds a per-agent table for a time range: each row has the agent id and name and four totals.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class DataDetailListBean{

    /**
     * pageList : [{"agentOperatorId":11,"totalCallVisitExt":"5","totalCallVisit":"5","agentOperatorName":"氨基酸","totalPhoneCheck":"10","totalCustomArchives":"120"}]
     * timeShowStr : 2021-03-03 至 2021-03-03
     */

    public String timeShowStr;
    public List<PageListBean> pageList;

    /**
     * Unlike DataDetailLineBean, where the matching totals are ints, these totals are strings.
     * Sorting or summing rows needs parsing first; for example, "120" sorts before "5" when
     * compared as text.
     */
    public class PageListBean {
        /**
         * agentOperatorId : 11
         * totalCallVisitExt : 5
         * totalCallVisit : 5
         * agentOperatorName : 氨基酸
         * totalPhoneCheck : 10
         * totalCustomArchives : 120
         */

        public int agentOperatorId;
        public String totalCallVisitExt;
        public String totalCallVisit;
        public String agentOperatorName;
        public String totalPhoneCheck;
        public String totalCustomArchives;

    }

}
