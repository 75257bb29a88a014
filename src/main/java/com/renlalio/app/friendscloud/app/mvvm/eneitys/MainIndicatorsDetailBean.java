/*
 * Holds Serializable line chart data sets for the main indicators, along with methods that turn
 * selected trends into chart models through LineChartListModelHelper.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

import ry.chartlibrary.linehepler.ChartListModel;

public class MainIndicatorsDetailBean implements Serializable {

    /**报备折线图**/
    public LineDataBean customIntegrityTrend;
    /**拓新折线图**/
    public LineDataBean browseTrend;
    public LineDataBean secondFollowRateTrend;
    public LineDataBean totalCallVisitTrend;
    public LineDataBean totalPhoneCheckTrend;
    public LineDataBean totalCustomArchivesTrend;
    public LineDataBean totalSubscribeExtNumTrend;
    public LineDataBean totalScanTrend;
    /**经营数据折线图**/
    public LineDataBean shareTrend;
    public LineDataBean totalSubscribeNumTrend;
    public LineDataBean visitorsTrend;
    /**考核折线图**/
    public LineDataBean totalScoreTrend;
    public LineDataBean scorePercentTrend;
    public LineDataBean totalSecondNumTrend;

    /**
     * Each call builds a new helper and a new model from secondFollowRateTrend; nothing is cached,
     * so it should be called after the trend is filled.
     */
    public ChartListModel getMainSrModel() {
        return new LineChartListModelHelper().getMainSrModel(secondFollowRateTrend);
    }

    public ChartListModel getMainCtModel() {
        return new LineChartListModelHelper().getMainCtModel(customIntegrityTrend);
    }
    /**
     * Passes five trends in a fixed order: call visits, phone checks, custom archives,
     * subscription extensions, then scans.
     */
    public ChartListModel getMainIdModel() {
        return new LineChartListModelHelper().getMainIdModel(totalCallVisitTrend,totalPhoneCheckTrend
                ,totalCustomArchivesTrend,totalSubscribeExtNumTrend,totalScanTrend);
    }
}
