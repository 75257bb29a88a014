/*
 * Carries working-index figures for display: many totals and ratios as strings, two trend data
 * sets built into one chart model, and a list of main index items. Only timeShowStr has accessors,
 * and that field is public as well.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

import ry.chartlibrary.linehepler.ChartListModel;

public class WorkingIndexBean {


    public String totalScore;
    public String customIntegrity;
    public String theNewVisit;
    public String theOldVisit;
    public String archivesToContract;
    public String archivesToSub;
    public String scorePercent;
    public String totalSubNum;
    public String totalSubMoney;
    public String totalContractNum;
    public String totalContractMoney;
    public String totalPhoneCall;
    public String totalCallPhone;
    public String totalCallVisit;
    public String wechatMatchingRatio;
    public String totalScanExt;

    public String totalCallExt;
    public String totalCallOnlineExt;
    public String callVisit;
    public String noticeMsgForRelateRate;
    public String totalCustomArchives;

    public LineDataBean scoreAvgTrend;
    public LineDataBean scorePercentTrend;
    public List<MainIndex> mainIndex;

    /**
     * Passes both trend sets to a new helper in one call, average first and percent second. The
     * model is rebuilt on each call and not stored.
     */
    public ChartListModel getModel() {
        return new LineChartListModelHelper().getChartListMode(scoreAvgTrend, scorePercentTrend);
    }

    public String timeShowStr;

    /**
     * The field is public too, so callers may read or write it either way.
     */
    public String getTimeShowStr() {
        return timeShowStr;
    }

    public void setTimeShowStr(String timeShowStr) {
        this.timeShowStr = timeShowStr;
    }

    /**
     * Static and Serializable, although the outer class is not Serializable. Each item carries a
     * title, detail and data string.
     */
    public static class MainIndex implements Serializable {

        public String title;
        public String detail;
        public String data;

    }
}
