/*
 * Holds the filter choices for call lists: a time-range code, the start and end strings it maps
 * to, and a map of category selections. The constructor fills the range for code 8, matching the
 * default timeType. After changing timeType, call getTime to recompute startTime and endTime from
 * DateUtil.getDateScope, since setting the field alone does not update them.
 */
package com.dalreria.salesTools.app.old.mvvm.eneitys.call;

import com.dalreria.salesTools.app.old.emum.DateTypeEmum;
import com.dalreria.salesTools.app.old.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterCallInfo implements Serializable {

    //时间段
    public int timeType = 8;
    /**
     * Filled from index 0 of the array DateUtil.getDateScope returns, and endTime from index 1;
     * both become empty strings for code 10.
     */
    public String startTime;
    public String endTime;

    //分类
    public Map<String, ArrayList<String>> filterMap = new HashMap<>();

    /**
     * Seeds the DAY7 range so the object matches timeType 8 without a getTime call.
     */
    public FilterCallInfo() {
        startTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[0];
        endTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[1];
    }

    /**
     * Despite the name it returns nothing: it overwrites startTime and endTime for codes 1 to 10,
     * and for any other code, such as 11, leaves them as they were.
     */
    public void getTime() {
        switch (timeType) {
            case 1:
                //今天
                startTime = DateUtil.getDateScope(DateTypeEmum.TODAY)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.TODAY)[1];
                break;
            case 2:
                //本周
                startTime = DateUtil.getDateScope(DateTypeEmum.WEEK)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.WEEK)[1];
                break;
            case 3:
                //本月
                startTime = DateUtil.getDateScope(DateTypeEmum.MONTH)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.MONTH)[1];
                break;
            case 4:
                //本年
                startTime = DateUtil.getDateScope(DateTypeEmum.YEAR)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.YEAR)[1];
                break;
            case 5:
                //昨天
                startTime = DateUtil.getDateScope(DateTypeEmum.YESTERDAY)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.YESTERDAY)[1];
                break;
            case 6:
                //上周
                startTime = DateUtil.getDateScope(DateTypeEmum.LASTWEEK)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.LASTWEEK)[1];
                break;
            case 7:
                //上月
                startTime = DateUtil.getDateScope(DateTypeEmum.LASTMONTH)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.LASTMONTH)[1];
                break;
            case 8:
                //近7天
                startTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.DAY7)[1];
                break;
            case 9:
                //近30天
                startTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[0];
                endTime = DateUtil.getDateScope(DateTypeEmum.DAY30)[1];
                break;
            case 10:
                //全部时间
                startTime = "";
                endTime = "";
                break;
        }
    }
}
