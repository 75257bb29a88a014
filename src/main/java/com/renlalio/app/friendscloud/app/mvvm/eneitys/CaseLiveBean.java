/*
 * Camera overview: one block of totals (camera count, a double average, the monitor rate as text,
 * a building count) and a per-building list with camera counts and location.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class CaseLiveBean {

    public DataListBean dataList;
    public List<BuildingListBean> buildingList;

    public class DataListBean {

        public int cameraNum;
        public double cameraAverage;
        public String monitorRate;
        public int buildingCount;
    }

    public class BuildingListBean {

        public int buildingProjectId;
        public int cameraNum;
        public String cameraDetail;
        public String buildingProjectName;
        public String provinceCity;
        public String buildingProjectImg;
    }
}
