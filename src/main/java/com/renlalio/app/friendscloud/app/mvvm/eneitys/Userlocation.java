/*
 * Carries the data for a customer location map: weighted customer points, hot-area pie data,
 * advertise points, the project's own location and a display time string.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.io.Serializable;
import java.util.List;

import ry.chartlibrary.bean.PieChartData;

/**
 * 用户位置图
 */
public class Userlocation implements Serializable {

    public List<CustomeListBean> customeList;
    public List<PieChartData> customerLocationDistributionHotArea;
    public List<AdvertiseList> advertiseList;
    /**
     * A single object, not a list.
     */
    public BuildProjectListBean buildProjectMap;


    public String timeShowStr;

    public class CustomerLocationDistributionHotAreaBean implements Serializable {
        public String startColor;
        public String endColor;
        public Integer data;
        public String textStr;
        public String percentStr;
        public float percent;
    }

    /**
     * Like the other nested types here, a non-static inner class. Each instance keeps a reference
     * to its enclosing Userlocation, and serializing one also serializes that outer object.
     */
    public class CustomeListBean implements Serializable {
        /**
         * Boxed, so it is null rather than 0 when no weight was given.
         */
        public Integer weight;
        public double latitude;
        public double longitude;
    }

    /**
     * The project's name, address and coordinates, for marking the project itself on the map.
     */
    public class BuildProjectListBean implements Serializable {

        public String buildingProjectName;
        public String address;
        public double longitude;
        public double latitude;
    }

    public class AdvertiseList implements Serializable {
        public double longitude;
        public double latitude;
        public String address;
    }


}
