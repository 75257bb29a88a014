/*
 * Serializable set of customer analysis data: location points, a current location, advertising
 * points, and info blocks typed by ClientAnalysisBen.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.ClientAnalysisBen;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class CustomanalysisBen implements Serializable {
    public List<LocationList> locationList;//所在位置分布
    public CurrentLocationMap currentLocationMap;//当前所在
    public List<CurrentLocationMap> advertisePlaceList;//广告投放点
    public ClientAnalysisBen.InfoBen supportScan;//是否支持识别二维码
    public ClientAnalysisBen.InfoBen browsingMap;//浏览地图
    public List<ClientAnalysisBen.OtherBuildList> otherBuildList;//其他楼盘
    public ClientAnalysisBen.InfoBen concernsInfo;

    public static class LocationList implements Serializable {
        public BigDecimal longitude;//经度
        public BigDecimal latitude;//纬度
        public Integer weight;//权重
    }

    /**
     * Adds nothing to LocationList, so the current location and every advertising point carry the
     * same longitude, latitude and weight.
     */
    public static class CurrentLocationMap extends LocationList{

    }
}
