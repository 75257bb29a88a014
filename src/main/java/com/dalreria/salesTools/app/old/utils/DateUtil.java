/*
 * Maps a DateTypeEmum choice to an inclusive start and end date string in yyyy-MM-dd form, and
 * builds title text from such ranges. Most bounds come from the identically named DateUtil helper
 * class, through its current-date, day-offset, current-Monday and getMinMonthDate calls.
 */
package com.dalreria.salesTools.app.old.utils;

import android.widget.TextView;

import com.dalreria.salesTools.app.old.emum.DateTypeEmum;
import com.dalreria.salesTools.app.old.mvvm.eneitys.consultant.FilterInfo;

public class DateUtil {
    /**
     * Returns the start and end dates as inclusive yyyy-MM-dd strings. Every range has its case
     * below.
     */
    public static String[] getDateScope(DateTypeEmum dateType) {
        String[] result = new String[2];
        // A null dateType throws NullPointerException here, and a value with no case leaves both
        // entries null.
        switch (dateType) {
            case TODAY:
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case YESTERDAY:
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-1, "yyyy-MM-dd");
                break;
            case DAY7:
                // An offset of -6 with today as the end spans seven days; DAY30 uses -29 for
                // thirty.
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd");
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case WEEK:
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentMonday();
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case LASTWEEK:
                String thisMonday = org.prinolor.android.utils.DateUtil.getCurrentMonday();
                // Runs from seven days before this week's Monday to the day before that Monday.
                result[0] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(thisMonday, -7, "yyyy-MM-dd");
                result[1] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(thisMonday, -1, "yyyy-MM-dd");
                break;
            case DAY30:
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentDateAdd(-29, "yyyy-MM-dd");
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case MONTH:
                result[0] = org.prinolor.android.utils.DateUtil.getMinMonthDate();
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case LASTMONTH:
                int currentMonth = Integer.parseInt(org.prinolor.android.utils.DateUtil.getCurrentMonth());
                int currentYear = Integer.parseInt(org.prinolor.android.utils.DateUtil.getCurrentYear());
                int lastMonth = -1;
                int lastYear = -1;
                // January wraps to month 12 of the previous year; single-digit months are
                // zero-padded, so month 3 is written as 03.
                if (currentMonth == 1) {
                    lastMonth = 12;
                    lastYear = currentYear - 1;
                } else {
                    lastYear = currentYear;
                    lastMonth = currentMonth - 1;
                }
                result[0] = lastYear + "-" + (lastMonth < 10 ? ("0" + lastMonth) : lastMonth + "") + "-01";
                //先使用之前方法得到01日，再减1得到1号的前一天

                result[1] = org.prinolor.android.utils.DateUtil.getDateFormatAdd(org.prinolor.android.utils.DateUtil.getMinMonthDate(),-1,"yyyy-MM-dd");
                break;
            case YEAR:
                result[0] = org.prinolor.android.utils.DateUtil.getCurrentYear() + "-01-01";
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
            case ALLTIME:
                // A fixed epoch start string covers everything up to today.
                result[0] = "1970-01-01";
                result[1] = org.prinolor.android.utils.DateUtil.getCurrentDate("yyyy-MM-dd");
                break;
        }
        return result;
    }

    public static String setTitleTime(DateTypeEmum dateTypeEmum) {
        String[] timeCondition = getDateScope(dateTypeEmum);
        // Joins start and end with 至, the same separator the FilterInfo overload uses.
        return timeCondition[0] + "至" + timeCondition[1];
    }

    public static void setTitleTime(FilterInfo filterInfo, TextView tvTitle) {
        // Only a timeType equal to the text ALLTIME gets the fixed 全部时间 label; any other value,
        // null included, shows startTime 至 endTime as stored.
        tvTitle.setText("ALLTIME".equals(filterInfo.timeType) ? "全部时间" : filterInfo.startTime + "至" + filterInfo.endTime);
    }
}
