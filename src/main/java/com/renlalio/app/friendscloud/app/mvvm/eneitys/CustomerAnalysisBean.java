/*
 * Holds the customer analysis dashboard response: archive totals, several line-chart series as
 * ChartDataBean, single pie slices and lists of pie slices as PieChartData, an average-cycle
 * string and a time-range caption. Nothing is validated on arrival, so fields stay null or zero
 * when the response leaves them out. getCaModel is the only derived value. It hands the
 * new-archive trend and the checked-archive trend to a freshly created LineChartListModelHelper
 * and returns the ChartListModel that helper builds, so each call builds a new model.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.ArrayList;

import ry.chartlibrary.bean.ChartDataBean;
import ry.chartlibrary.bean.PieChartData;
import ry.chartlibrary.linehepler.ChartListModel;

public class CustomerAnalysisBean{
    /**
     * archivesCheckedTotal : 1
     * archivesUnCheckedTotal : 2
     * archivesTotal : 0
     * archivesDealAreaPie : [{"itemName":"未设置","itemValue":2},{"itemName":"高新开发区","itemValue":1}]
     * archivesStatusPie : [{"itemName":"潜在意向","itemValue":"2","percent":"66.7%"},{"itemName":"有效意向","itemValue":"1","percent":"33.3%"}]
     * archivesDealCyclePie : [{"itemName":"0-1个月","itemValue":2,"percent":"66.7%"},{"itemName":"0-2个月","itemValue":0,"percent":"0%"},{"itemName":"0-3个月","itemValue":0,"percent":"0%"},{"itemName":"0-4个月","itemValue":0,"percent":"0%"},{"itemName":"0-5个月","itemValue":0,"percent":"0%"},{"itemName":"0-10个月","itemValue":0,"percent":"0%"},{"itemName":"0-11个月","itemValue":0,"percent":"0%"},{"itemName":"1年以上","itemValue":0,"percent":"0%"},{"itemName":"暂未成交","itemValue":1,"percent":"33.3%"}]
     * archivesDealHousePie : [{"itemName":"11","itemValue":1,"percent":"33.3%"},{"itemName":"未设置","itemValue":2,"percent":"66.7%"}]
     * archivesTrend : {"maxValue":2,"minValue":0,"name":"新增客户资料趋势","listInfo":[{"itemName":"2021-01-18","itemValue":0},{"itemName":"2021-01-19","itemValue":0},{"itemName":"2021-01-20","itemValue":0},{"itemName":"2021-01-21","itemValue":0},{"itemName":"2021-01-22","itemValue":0},{"itemName":"2021-01-23","itemValue":0},{"itemName":"2021-01-24","itemValue":0},{"itemName":"2021-01-25","itemValue":0},{"itemName":"2021-01-26","itemValue":0},{"itemName":"2021-01-27","itemValue":0},{"itemName":"2021-01-28","itemValue":0},{"itemName":"2021-01-29","itemValue":0},{"itemName":"2021-01-30","itemValue":0},{"itemName":"2021-01-31","itemValue":0},{"itemName":"2021-02-01","itemValue":0},{"itemName":"2021-02-02","itemValue":0},{"itemName":"2021-02-03","itemValue":0},{"itemName":"2021-02-04","itemValue":0},{"itemName":"2021-02-05","itemValue":1},{"itemName":"2021-02-06","itemValue":2}]}
     * archivesCheckedTrend : {"maxValue":1,"minValue":0,"name":"已审资料趋势","listInfo":[{"itemName":"2021-01-18","itemValue":0},{"itemName":"2021-01-19","itemValue":0},{"itemName":"2021-01-20","itemValue":0},{"itemName":"2021-01-21","itemValue":0},{"itemName":"2021-01-22","itemValue":0},{"itemName":"2021-01-23","itemValue":0},{"itemName":"2021-01-24","itemValue":0},{"itemName":"2021-01-25","itemValue":0},{"itemName":"2021-01-26","itemValue":0},{"itemName":"2021-01-27","itemValue":0},{"itemName":"2021-01-28","itemValue":0},{"itemName":"2021-01-29","itemValue":0},{"itemName":"2021-01-30","itemValue":0},{"itemName":"2021-01-31","itemValue":0},{"itemName":"2021-02-01","itemValue":0},{"itemName":"2021-02-02","itemValue":0},{"itemName":"2021-02-03","itemValue":0},{"itemName":"2021-02-04","itemValue":0},{"itemName":"2021-02-05","itemValue":0},{"itemName":"2021-02-06","itemValue":1}]}
     * createSrc : {"maxValue":3,"minValue":1,"name":"新增客户来源","listInfo":[{"itemName":"线下录入","itemValue":3},{"itemName":"APP","itemValue":1,"itemType":1},{"itemName":"后台","itemValue":2}]}
     * findSrc : {"maxValue":1,"minValue":1,"name":"发现来源","listInfo":[{"itemName":"一键搜","itemValue":1}]}
     * ageRange : {"itemName":"26岁-35岁","itemValue":2,"percent":"66.7%"}
     * houseBoughtInfo : {"itemName":"拥有0套，意向购第一套","itemValue":2,"percent":"66.7%"}
     * addressAreaPie : [{"itemName":"雁塔区","percent":"33.3%","itemValue":1},{"itemName":"未设置","percent":"66.7%","itemValue":2}]
     */

    public int archivesCheckedTotal;
    /**
     * Totals are stored exactly as sent; this class never derives one total from the others.
     */
    public int archivesUnCheckedTotal;
    public int archivesTotal;
    /**
     * Series for new archives over time. Together with archivesCheckedTrend it forms the pair
     * getCaModel passes on, so renaming or retyping either one means changing that call too.
     */
    public ChartDataBean archivesTrend;
    public ChartDataBean archivesCheckedTrend;
    /**
     * Source breakdowns as chart series: createSrc by creation channel and findSrc by discovery
     * source. Each carries its own maxValue and minValue.
     */
    public ChartDataBean createSrc;
    public ChartDataBean findSrc;
    /**
     * Single slices, not lists: ageRange and houseBoughtInfo each hold one item name, value and
     * percent.
     */
    public PieChartData ageRange;
    public PieChartData houseBoughtInfo;
    /**
     * Kept as text, so no arithmetic is done on it here; it stays null when the response leaves it
     * out.
     */
    public String avgCycle;
    /**
     * Pie slice lists. In the sample, percent arrives as a string such as 66.7%, so any numeric
     * use needs the percent sign stripped and the rest parsed.
     */
    public ArrayList<PieChartData> archivesDealAreaPie;
    public ArrayList<PieChartData> archivesStatusPie;
    public ArrayList<PieChartData> archivesDealCyclePie;
    public ArrayList<PieChartData> archivesDealHousePie;

    public ArrayList<PieChartData> addressAreaPie;
    /**
     * Time-range caption, stored as sent.
     */
    public String timeShowStr;
    /**
     * A new helper is created on each call, so repeated calls repeat the work. A null series is
     * passed through unchanged, and how it is handled is up to the helper.
     */
    public ChartListModel getCaModel(){
        return new LineChartListModelHelper().getCaModel(archivesTrend,archivesCheckedTrend);
    }
}
