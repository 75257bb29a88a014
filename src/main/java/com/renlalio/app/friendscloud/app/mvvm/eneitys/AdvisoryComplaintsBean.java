/*
 * Three lists of pie-chart slices and a time label, held as plain public fields.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.PieChartData;

public class AdvisoryComplaintsBean {
    public List<PieChartData> pieChat;
    public String timeShowStr;
    public List<PieChartData> pieComplainChartData;
    public List<PieChartData> pieSeekChartData;
}
