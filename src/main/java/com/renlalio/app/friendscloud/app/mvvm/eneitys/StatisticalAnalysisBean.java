/*
 * Holds call counts, percentage strings and trend series, and builds chart models from the trends
 * through LineChartListModelHelper.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import ry.chartlibrary.linehepler.ChartListModel;

public class StatisticalAnalysisBean {

    public int receiveCallCount;
    public int receiveCallOnCount;
    public String receiveCallOnPercent;
    public int sendCallCount;
    public int sendCallOnCount;
    public String sendCallOnPercent;
    public String timeShowStr;
    public int unprotectCallCount;
    public int protectCallCount;

    public LineDataBean receiveCallCountTrend;
    public LineDataBean receiveCallOnCountTrend;
    public LineDataBean sendCallCountTrend;
    public LineDataBean sendCallOnCountTrend;

    public LineDataBean receiveCallPercentTrend;
    public LineDataBean sendCallPercentTrend;


    /**
     * Passes the four count trends in receive, receive-on, send, send-on order; any null trend is
     * handed to the helper as it is, and each call uses a new helper.
     */
    public ChartListModel getCallModel() {
        return new LineChartListModelHelper().getCallModel(receiveCallCountTrend, receiveCallOnCountTrend, sendCallCountTrend, sendCallOnCountTrend);

    }


    public ChartListModel getCallBackModel() {

        return new LineChartListModelHelper().getCallBackModel(receiveCallPercentTrend, sendCallPercentTrend);
    }
}
