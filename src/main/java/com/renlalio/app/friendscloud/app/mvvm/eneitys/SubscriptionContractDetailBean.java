/*
 * Holds a period string and four trend series, and pairs them into two chart models through
 * LineChartListModelHelper: the money trends in getMoneyModel and the area trends in getAreaModel.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

import ry.chartlibrary.linehepler.ChartListModel;

public class SubscriptionContractDetailBean implements Serializable {

    /**
     * timeShowStr : 2013-01-01 至 2013-04-15
     * subMoneyTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["12.00","11.00","10.00"]}],"xName":"日期","yName":"认购金额(万)"}
     * contractAreaTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["30.00","20.00","10.00"]}],"xName":"日期","yName":"签约面积(万)"}
     * subAreaTreadTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["25.00","20.00","10.00"]}],"xName":"日期","yName":"认购面积(万)"}
     * contractMoneyTrend : {"trendIds":["本期","上期","上年同期"],"trends":[{"yId":"A","list":["30.00","20.00","10.00"]}],"xName":"日期","yName":"签约金额(万)"}
     */

    public String timeShowStr;
    public LineDataBean subMoneyTrend;
    public LineDataBean contractAreaTrend;
    public LineDataBean subAreaTreadTrend;
    public LineDataBean contractMoneyTrend;


    public ChartListModel getMoneyModel() {
        // subMoneyTrend is passed first and contractMoneyTrend second; each call makes a new
        // helper and a new model.
        return new LineChartListModelHelper().getScMoneyModel(subMoneyTrend, contractMoneyTrend);


    }

    public ChartListModel getAreaModel() {
        // The order is subAreaTreadTrend then contractAreaTrend, the same pattern as
        // getMoneyModel.
        return new LineChartListModelHelper().getScAreaModel(subAreaTreadTrend, contractAreaTrend);


    }

}
