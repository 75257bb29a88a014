/*
 * A titled page of customer entries: total is a nullable Integer kept apart from list, and each
 * entry's fields, time included, are plain strings.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.sell;

import java.util.List;

public class CustomListBean {

    public String titleContent;
    public Integer total;
    public List<CustomList> list;

    public static class CustomList {

        public String time;
        public String operatorName;
        public String customName;
        public String customMobile;
        public String referralContent;
        public String buildingProjectName;
        public String customHeadimg;
    }
}
