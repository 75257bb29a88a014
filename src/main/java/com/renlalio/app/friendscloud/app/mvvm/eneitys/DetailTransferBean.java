/*
 * Holds a customer's transfer log: a count plus entries, each with content text, a creation time
 * and a remark, all as strings.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class DetailTransferBean {

    /**
     * customCirculationCount : 2
     */

    public int customCirculationCount;
    public List<CustomCirculationListBean> customCirculationList;

    public static class CustomCirculationListBean {
        /**
         * createTime : 2021-02-07 21:44
         */

        public String circulationLogContent;
        public String createTime;
        public String remark;
    }
}
