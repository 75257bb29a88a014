/*
 * Order dashboard data: two warning counts, two operator lists, order totals and two lists of
 * PieChartData entries.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class OrderDataBean {
    public int contractWarn;
    public int paymentWarn;
    public List<sellFollowTimeListData> sellFollowTimeList;
    public List<sellFollowTimeListData> outTimeContractList;
    public String totalSubNum;//总认筹数
    public int orderCount;//总认筹数
    public List<PieChartData> orderTypeList;
    public List<PieChartData> followTimeList;

    /**
     * A non-static inner class, so creating one with new needs an enclosing OrderDataBean
     * instance.
     */
    public class sellFollowTimeListData{
        public String headImgUrl;
        public String agentOperatorName;
        public int accurCount;
    }
}
