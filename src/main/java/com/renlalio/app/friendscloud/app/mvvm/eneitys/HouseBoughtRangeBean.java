/*
 * Pairs a time label with pie chart slices for bought-house ranges.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class HouseBoughtRangeBean {

    public String timeShowStr;

    public List<PieChartData> pieChat;
}
