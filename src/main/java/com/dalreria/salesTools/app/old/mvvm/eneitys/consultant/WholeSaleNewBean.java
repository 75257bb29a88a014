/*
 * Serializable holder that pairs a top summary with two lists of BuildingBean rows, the current
 * city and an int redPoint that defaults to 0. It has no logic.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.List;

public class WholeSaleNewBean implements Serializable {


    public OverallCustomerTopIndexBean overallCustomerTopIndex;
    public List<BuildingBean> overallCustomerIndex;
    public List<BuildingBean> promotionBuildingList;
    public String currentCity;
    public int redPoint;

    /**
     * Differs from WholeSaleBean's class of the same name: customNumber is an int here and
     * signCustomNumber is added, so the two types are not interchangeable.
     */
    public static class OverallCustomerTopIndexBean implements Serializable {

        public int customNumber;
        public int signCustomNumber;
        public String totalAmount;
    }

    /**
     * The ids are ints that default to 0 when absent, while commission and endtime stay strings,
     * unparsed.
     */
    public static class BuildingBean implements Serializable {
        public int projectinfoid;
        public int buildProjectId;
        public String cityAndProjectName;
        public String commission;
        public String endtime;
        public int projectpackageid;
    }

}
