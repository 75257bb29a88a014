/*
 * Holds an adviser's customer summary: name, counts for groups A to D and overall, two customer
 * lists and a time label; every count is a string.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.util.List;

public class GenerallistBen {
    public String adviserName;
    public String countA;
    public String countAll;
    public String countB;
    public String countC;
    public String countD;
    public String customInfoCount;
    public List<CustomListBean> customInfoList;
    public String generalCount;
    public List<CustomListBean> generalList;
    public String timeShowStr;
}
