/*
 * Holds pie chart slices for house use, with a time label for display.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class HouseUseBean {

    public List<PieChartData> pieChat;

    public String timeShowStr;
}
