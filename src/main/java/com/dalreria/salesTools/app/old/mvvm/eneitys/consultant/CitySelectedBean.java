/*
 * Holds the current city plus hot and full city lists. The full list groups DataListBean entries
 * under a dataKey string in AllCityListBean.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class CitySelectedBean {

    public CurrentCityBean currentCity;
    public List<DataListBean> hotCityList;
    public List<AllCityListBean> allCityList;

    public static class CurrentCityBean {

        public String cityName;
        public int cityId;
    }

    public static class DataListBean {

        /**
         * Sets name and id only, so firstChar stays null; after the empty constructor, every field
         * is left at its default.
         */
        public DataListBean(String cityName, int cityId) {
            this.cityName = cityName;
            this.cityId = cityId;
        }

        public DataListBean() {

        }

        public String firstChar;
        public String cityName;
        public int cityId;
    }

    public static class AllCityListBean {

        public String dataKey;
        public List<DataListBean> dataList;
    }

}
