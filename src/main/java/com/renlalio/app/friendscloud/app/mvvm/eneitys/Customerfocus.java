/*
 * Holds the customer-focus data: counters grouped in BuildingBookBean, a ranking summary in
 * TheComplexBean, two building series, a periphery series and house-type pie slices. getCcModel
 * combines the building series and the per-person building series into one chart model.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

import ry.chartlibrary.bean.ChartDataBean;
import ry.chartlibrary.bean.PieChartData;
import ry.chartlibrary.linehepler.ChartListModel;

/**
 * 客户关注
 *
 */
public class Customerfocus {

    public BuildingBookBean buildingBook;
    public TheComplexBean theComplex;
    public LineDataBean barGraphDataShowEntityBuilding;
    public LineDataBean barGraphDataShowEntityBuildingPerson;
    public ChartDataBean barGraphDataShowEntityPeriphery;
    public List<PieChartData> pieChartDataEntityHouseType;
    public String timeShowStr;

    /**
     * All counters are strings, so summing or comparing them needs parsing first.
     */
    public class BuildingBookBean{
        public String personCount;
        public String assortCount;
        public String houseTypeCount;
        public String totalCount;
        public String telCount;
        public String reservationsCount;
    }
    public class TheComplexBean{
        public String number;
        public String rankNum;
        public String day;
        public String value;
        public String tips;
    }
    /**
     * A new helper is created on each call; the periphery series and the pie slices are not passed
     * to it.
     */
    public ChartListModel getCcModel(){
        return new LineChartListModelHelper().getCcModel(barGraphDataShowEntityBuilding,barGraphDataShowEntityBuildingPerson);
    }
}
