/*
 * Holds the data-detail dashboard: four LineDataBean series, integer totals and a time caption.
 * The series cover platform tag data, new archives, recommended customers and checked archives.
 * getDdModel combines the four series into one ChartListModel through a freshly created
 * LineChartListModelHelper.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import ry.chartlibrary.linehepler.ChartListModel;

public class DataDetailLineBean{

    /**
     * totalScanTrend : {"maxValue":30,"minValue":1,"name":"各平台标签数据","unitName":"个","listInfo":[{"itemName":"楼盘数量","itemValue":5},{"itemName":"户型数量","itemValue":2}]}
     * totalCustomArchivesTrend : {"maxValue":3,"minValue":1,"name":"新增客户资料趋势","unitName":"个","listInfo":[{"itemName":"2021-03-02","itemValue":2},{"itemName":"2021-03-03","itemValue":0},{"itemName":"2021-03-04","itemValue":1},{"itemName":"2021-03-05","itemValue":0},{"itemName":"2021-03-06","itemValue":1},{"itemName":"2021-03-07","itemValue":2},{"itemName":"2021-03-08","itemValue":0}]}
     * totalCallVisitExt : 5
     * totalSubscribeExtNumTrend : {"maxValue":5,"minValue":1,"name":"推荐客户量","unitName":"个","listInfo":[{"itemName":"2021-03-02","itemValue":0},{"itemName":"2021-03-03","itemValue":2},{"itemName":"2021-03-04","itemValue":1},{"itemName":"2021-03-05","itemValue":3},{"itemName":"2021-03-06","itemValue":4},{"itemName":"2021-03-07","itemValue":3},{"itemName":"2021-03-08","itemValue":5}]}
     * totalCallVisit : 14
     * totalPhoneCheckTrend : {"maxValue":5,"minValue":2,"name":"已审资料趋势","unitName":"个","listInfo":[{"itemName":"2021-03-02","itemValue":2},{"itemName":"2021-03-03","itemValue":3},{"itemName":"2021-03-04","itemValue":5},{"itemName":"2021-03-05","itemValue":3},{"itemName":"2021-03-06","itemValue":3},{"itemName":"2021-03-07","itemValue":2},{"itemName":"2021-03-08","itemValue":0}]}
     * timeShowStr : 2021-03-02 至 2021-03-08
     * totalPhoneCheck : 45
     * totalCustomArchives : 78
     */

    public LineDataBean totalScanTrend;
    public LineDataBean totalCustomArchivesTrend;
    public int totalCallVisitEXt;
    public LineDataBean totalSubscribeExtNumTrend;
    /**
     * Totals arrive as plain numbers and default to 0 when missing, so a zero cannot be told apart
     * from an absent value.
     */
    public int totalCallVisit;
    public LineDataBean totalPhoneCheckTrend;
    /**
     * Time caption as sent, such as a start date and an end date joined by 至.
     */
    public String timeShowStr;
    public int totalPhoneCheck;
    public int totalCustomArchives;

    /**
     * The argument order differs from the field order: scan, subscribe-ext, archives, then
     * checked. Java passes arguments by position, so swapping two of them would hand each series
     * to the wrong parameter.
     */
    public ChartListModel getDdModel(){
        return new LineChartListModelHelper().getDdModel(totalScanTrend,totalSubscribeExtNumTrend,totalCustomArchivesTrend,totalPhoneCheckTrend);
    }

}
