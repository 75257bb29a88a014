/*
 * Carries subscription statistics from the server: room and money line-chart data, a team list and
 * a display time string. Each data set is turned into a chart model only when its getter is
 * called.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.linehepler.ChartListModel;

/**
 * 认购统计
 */
public class Subscriptionstatistics {

    public LineDataBean subscribedRoomsBarGraphData;
    public LineDataBean subscribedMoneyBarGraphData;
    public List<ListMainItem> teamsList;
    public String timeShowStr;

    /**
     * Makes a new helper on every call and passes it the current money data. Nothing is cached, so
     * each call reflects the field as it is at that moment.
     */
    public ChartListModel getSsMoneyModel() {
        return new LineChartListModelHelper().getSsMoneyModel(subscribedMoneyBarGraphData);
    }

    public ChartListModel getSsNumModel() {
        return new LineChartListModelHelper().getSsNumModel(subscribedRoomsBarGraphData);
    }
}
