/*
 * Dashboard data made of summary blocks, a process list, several LineDataBean trends and a time
 * label. getAtModel and getDaModel each build a new ChartListModel, through a fresh
 * LineChartListModelHelper, from a chosen subset of the trends. Neither passes the two bar-graph
 * fields. The inner classes are non-static, so Java serialization of one also writes its enclosing
 * ArchivingTypeBean.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;

import ry.chartlibrary.linehepler.ChartListModel;

public class ArchivingTypeBean implements Serializable{

    public DataOnline dataOnline;
    public ProcessIncentiveActivitiesBean dataProcess;//流程列表
    public BrowseData browseData;
    public LineDataBean callPhoneTrend;  //线上
    public LineDataBean phoneCallTrend;
    public LineDataBean callOnlineExtTrend;
    public LineDataBean callExtTrend;//线下
    public LineDataBean shareTrend;//线上
    public LineDataBean visitorsTrend;//线下
    public LineDataBean browseTrend;//线上
    public LineDataBean callVisitTrend;//线下
    public String timeShowStr;
    public LineDataBean barGraphDataShowEntityBuilding;//  楼盘列表


    public LineDataBean barGraphDataShowEntityBuildingPerson;//  全民经纪人列表




    public class DataOnline implements Serializable {
        public String archives;
        public String onlineSubscription;
        public String visitors;
    }
    public class VisitToArchives implements Serializable {
        public String time;
    }
    public class BrowseData implements Serializable{
        public String visitors;
        public String share;
        public String canBeArchived;
        public String browse;
        public String archives;
        public String noArchived;
        public String archivedRate;
    }

    /**
     * The argument order is callPhone, callVisit, phoneCall, callExt, callOnlineExt, which differs
     * from the field order. The helper's parameters decide where each trend lands, so keep this
     * order when editing.
     */
    public ChartListModel getAtModel() {
        return new LineChartListModelHelper().getAtModel(callPhoneTrend, callVisitTrend, phoneCallTrend, callExtTrend, callOnlineExtTrend);
    }

    /**
     * Uses only the share, browse and visitors trends; nothing is cached, so each call rebuilds
     * the model.
     */
    public ChartListModel getDaModel() {
        return new LineChartListModelHelper().getDaModel(shareTrend,browseTrend,visitorsTrend);
    }
}
