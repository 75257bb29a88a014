/*
 * Browse counts per house, with percentages as strings, plus an overall total, a percentage and a
 * time label. The totals are boxed Integer values and may be null.
 */
package com.renlalio.app.friendscloud.app.mvvm.eneitys;

import java.util.List;

public class Browsehousedata {
    public List<BrowsehouseBean> browsehouse;
    public String percentage;
    public Integer totalBrowse;
    public String timeShowStr;


    public class BrowsehouseBean {
        public String houseName;
        public String houseType;
        public Integer totalBrowse;
        public String percentage;
    }
}
