/*
 * Serializable filter settings with ready defaults: no time range or search text, a month time
 * type, filter type 1, editing shown, an empty adviser list and operator id -1 paired with a
 * preset operator name.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.consultant;

import com.dalreria.salesTools.app.old.mvvm.eneitys.sell.Archivesdistribute;

import java.io.Serializable;
import java.util.ArrayList;

public class FilterInfo implements Serializable {
    public String startTime = null;
    public String endTime = null;
    public String timeType = "MONTH";
    public String searchText = null;
    public int filterType = 1;
    public boolean isShouEdit = true;
    public ArrayList<Archivesdistribute> mAdviserinfoList = new ArrayList<>();
    public int agentOperatorId = -1;
    public String operationName = "全部";

}
