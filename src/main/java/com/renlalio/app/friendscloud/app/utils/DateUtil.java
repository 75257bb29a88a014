/*
 * Turns a date-range choice into a pair of "yyyy-MM-dd" strings and writes the chosen range as a
 * title. getDateScope builds every bound from the current date through the external org.prinolor
 * DateUtil. setTitleTime shows either a fixed all-time label or the start and end times stored in
 * a FilterInfo.
 */
package com.renlalio.app.friendscloud.app.utils;

import android.widget.TextView;

import com.renlalio.app.friendscloud.app.emum.DateTypeEmum;
import com.renlalio.app.friendscloud.app.mvvm.eneitys.FilterInfo;

public class DateUtil {
    /**
     * Returns [start, end]; an enum value with no case leaves both entries null.
     */
    public static String[] getDateScope(DateTypeEmum type){
        String[] date = new String[2];
        switch (type){
            case ALLTIME:
                date[0] = "1970-01-01";
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case TODAY:
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YESTERDAY:
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                break;
            case MONTH:
                date[0] = org.prinolor.android.utils.DateUtil.getMinMonthDate();
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case WEEK:
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentMonday();
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case DAY7:
                // Going back 6 days from today spans seven days counting today; DAY30 goes back 29
                // to span thirty.
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd");
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case DAY30:
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-29, "yyyy-MM-dd");
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YEAR:
                date[0] = org.prinolor.android.utils.DateUtil.getCurrentYear() + "-01-01";
                date[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case LASTWEEK:
                // Previous week: from 7 days before getCurrentMonday() to the day before it.
                date[0] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(org.prinolor.android.utils.DateUtil.getCurrentMonday(),-7,"yyyy-MM-dd");
                date[1] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(org.prinolor.android.utils.DateUtil.getCurrentMonday(),-1,"yyyy-MM-dd");
                break;
            case LASTMONTH:
                int iYear = Integer.parseInt(org.prinolor.android.utils.DateUtil.getCurrentYear());
                int iMonth = Integer.parseInt(org.prinolor.android.utils.DateUtil.getCurrentMonth());
                // Takes the month before the current one; in January the month wraps to 12 and the
                // year drops by one, so year Y gives a start of (Y-1)-12-01.
                int preMonth = iMonth - 1;
                if (iMonth == 1) {
                    preMonth = 12;
                    iYear = iYear - 1;
                }
                String month = String.valueOf(preMonth);
                // Pads single-digit months, so month 9 becomes "09".
                date[0] = iYear + "-" + ((preMonth < 10) ? ("0" + month) : month) + "-01";
                // The end is one day before getMinMonthDate().
                date[1] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(org.prinolor.android.utils.DateUtil.getMinMonthDate(),-1,"yyyy-MM-dd");
                break;
        }
        return date;
    }

    public static void setTitleTime(FilterInfo filterInfo, TextView tvTitle){
        // A null filter is replaced by a fresh FilterInfo so the field reads below do not fail.
        if(filterInfo == null){
            filterInfo = new FilterInfo();
        }
        if("ALLTIME".equals(filterInfo.dateType)){
            tvTitle.setText("全部时间");
        } else {
            // Any type other than ALLTIME shows the stored start and end joined by "至".
            tvTitle.setText(filterInfo.startTime + "至" + filterInfo.endTime);
        }
    }
}
