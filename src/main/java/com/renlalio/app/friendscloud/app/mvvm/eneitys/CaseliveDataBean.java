/*
 * Live camera list, visit totals, a visit trend and a time label. getCbdModel passes visitThread
 * to a new LineChartListModelHelper on each call, so the chart model is rebuilt, not cached.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

import ry.chartlibrary.linehepler.ChartListModel;

public class CaseliveDataBean implements Serializable{

    public List<LiveListBean> liveList;
    public DataMapBean dataMap;
    public LineDataBean visitThread;
    public String timeShowStr;

    public class LiveListBean implements Serializable{
        public String cameraDetail;
        public String cameraId;
        /**
         * 摄像头状态: 1:正常 2:离线  3:不可用
         */
        public int cameraStatus;
        public String cameraName;
        public String coverPicture;
    }

    /**
     * Each visit count appears as both an int and display text, and nothing here links the two.
     */
    public class DataMapBean implements Serializable{
        public String visitTotalStr;
        public int visitToday;
        public String visitTodayStr;
        public int visitTotal;

    }

    public ChartListModel getCbdModel() {
        return new LineChartListModelHelper().getCbdModel(visitThread);
    }
}
