/*
 * Holds visit and scan totals as strings, four trend series for new and old visits and scans, and
 * two pie-chart series.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.ArrayList;

import ry.chartlibrary.bean.PieChartData;
import ry.chartlibrary.linehepler.ChartListModel;

public class ComeToVisitBean {

    public String allVisit;
    public String newVisit;
    public String oldVisit;
    public String allScan;
    public String oldScan;
    public String newScan;
    public LineDataBean trendNewVisit;
    public LineDataBean trendOldVisit;
    public LineDataBean trendNewScan;
    public LineDataBean trendOldScan;
    public ArrayList<PieChartData> visitPieChart;
    public ArrayList<PieChartData> scanPieChart;

    /**
     * Builds a new chart model on every call, passing the series in this order: new visit, old
     * visit, new scan, old scan.
     */
    public ChartListModel getAtModel() {
        return new LineChartListModelHelper().getCustomerVisitModel(trendNewVisit, trendOldVisit, trendNewScan, trendOldScan);
    }

}
