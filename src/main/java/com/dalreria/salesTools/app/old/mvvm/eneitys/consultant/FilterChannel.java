/*
 * Serializable filter state for a channel list screen: time range and type, search text with its
 * hint and title text, two display switches and a list of key maps.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class FilterChannel implements Serializable {

    public int timeType;
    public int searchType = 0;
    public String startTime;
    public String endTime;
    public String searchTex = "";
    public String searchInitText = "请输入关键字查询";
    public String titleText = "筛选";
    public boolean isShowEdit = false;
    public boolean isShowResf =false;//是否显示重置按钮

    /**
     * Each entry maps a key to its chosen values; it starts as an empty list, not null, so callers
     * can add without a check.
     */
    public ArrayList<Map<String, ArrayList<String>>> keyMaps = new ArrayList<>();


}
