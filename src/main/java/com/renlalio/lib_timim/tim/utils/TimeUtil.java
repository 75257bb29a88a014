/*
 * Turns millisecond timestamps into elapsed counts, relative Chinese labels or short clock
 * strings, always measured against the device's current time. The label methods compare either raw
 * millisecond differences or calendar year and day-of-year fields. Full date formatting is
 * delegated to TimeDateUtils.long2String. No state is shared between calls.
 */
package com.renlalio.lib_timim.tim.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间计算工具类
 */
public class TimeUtil {

    /**
     * 获取在线时长
     */
    public static String getOnLineTimeLabel(long loginTime) {
        return getOnLineTimeLabel(loginTime, false);
    }

    public static long getOnlineMinute(long t1) {
        Date curDate = new Date();//获取当前时间
        long t2 = curDate.getTime();
        long diff = t2 - t1;
        // Timestamps in the future count as 0 minutes; otherwise the division floors, so 150,000
        // ms gives 2.
        if (diff < 0) {
            return 0L;
        }
        return diff / (1000 * 60);//毫秒转换成分钟
    }

    public static long getOnlineDay(long t1) {
        Date curDate = new Date();//获取当前时间
        long t2 = curDate.getTime();
        long diff = t2 - t1;
        if (diff < 0) {
            return 0L;
        }
        // One day is 86,400,000 ms, which still fits in int; 90,000,000 ms elapsed gives 1.
        return diff / (1000 * 60 * 60 * 24);//毫秒转换成天
    }

    /**
     * 获取在线时长
     *
     * @param loginTime 上次回话时间（毫秒为单位）
     * @param showTime  是否显示到秒
     */
    public static String getOnLineTimeLabel(long loginTime, boolean showTime) {
        Date curDate1 = new Date();//获取当前时间
        long t1 = curDate1.getTime();
        long diff = t1 - loginTime;

        String returnMsg = "刚刚";
        if (diff < 0) {
            return returnMsg;
        }

        long minutes = diff / (1000 * 60);
        long hours = diff / (1000 * 60 * 60);
        long day = diff / (1000 * 60 * 60 * 24);
        long weeks = diff / (1000L * 60 * 60 * 24 * 7);
        // The 30-day divisor, 2,592,000,000, exceeds the int range, so the 1000L literal is needed
        // for it to be computed in long.
        long month = diff / (1000L * 60 * 60 * 24 * 30);

        // Units are tested from the largest down, and the first with a count of at least one wins.
        // For example, 10 days gives weeks 1, so the label is 1周前, not 10天前. Thirteen or more
        // 30-day months (390 days and up) are capped at 1年前.
        if (month > 12) {
            returnMsg = "1年前";
        } else if (month >= 1) {
            returnMsg = month + "月前";
        } else if (weeks >= 1) {
            // 28 and 29 days give weeks 4 but month 0, so they read 1月前 before the month count
            // reaches 1 at 30 days.
            if (weeks >= 4) {
                returnMsg = "1月前";
            } else
                returnMsg = weeks + "周前";
        } else if (day >= 1) {
            returnMsg = day + "天前";
        } else if (hours >= 1) {
            returnMsg = hours + "小时前";
        } else if (minutes >= 1) {
            returnMsg = minutes + "分钟前";
        } else if (diff <= 0 || diff > 60 * 1000) {
            curDate1.setTime(loginTime);
            if (showTime)
                returnMsg = TimeDateUtils.long2String(loginTime, "yyyy-MM-dd HH:mm:ss");
            else
                returnMsg = TimeDateUtils.long2String(loginTime, "yyyy-MM-dd");
        }

        return returnMsg;
    }

    /**
     * 获取在线时长
     *
     * @param loginTime 上次回话时间（毫秒为单位）
     */
    public static String onlineTimeLabelNew(long loginTime) {
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(loginTime);

        String returnMsg = "未知";

        Calendar cal1 = Calendar.getInstance();

        int year1 = cal2.get(Calendar.YEAR);
        int year2 = cal1.get(Calendar.YEAR);
        String curtime = TimeDateUtils.long2String(loginTime, "yyyy-MM-dd HH:mm");

        // Years and days come from Calendar in the default time zone. So a time late on the last
        // day of a year, seen the next morning, shows the full date rather than yesterday.
        if (year1 != year2) {//不同一年
            returnMsg = curtime;
        } else {
            int day1 = cal2.get(Calendar.DAY_OF_YEAR);
            int day2 = cal1.get(Calendar.DAY_OF_YEAR);
            long day = day2 - day1;
            // A time later in the current year than today gives a negative difference and matches
            // no branch, leaving 未知.
            if (day > 1) {
                returnMsg = TimeDateUtils.long2String(loginTime, "MM-dd HH:mm");
            } else if (day == 1) {
                int dayhour = cal2.get(Calendar.HOUR_OF_DAY);
                String hour = "";
                // Pads single digits by hand, so 9 becomes 09, matching the HH:mm form used
                // elsewhere.
                if (dayhour < 10) {
                    hour = "0" + dayhour;
                } else
                    hour = dayhour + "";

                int dayminute = cal2.get(Calendar.MINUTE);
                String minute = "";
                if (dayminute < 10) {
                    minute = "0" + dayminute;
                } else
                    minute = dayminute + "";
                returnMsg = "昨天" + "  " + hour + ":" + minute;
            } else if (day == 0) {
                int dayhour = cal2.get(Calendar.HOUR_OF_DAY);
                String hour = "";
                if (dayhour < 10) {
                    hour = "0" + dayhour;
                } else
                    hour = dayhour + "";

                int dayminute = cal2.get(Calendar.MINUTE);
                String minute = "";
                if (dayminute < 10) {
                    minute = "0" + dayminute;
                } else
                    minute = dayminute + "";
                returnMsg = hour + ":" + minute;
            }
        }

        return returnMsg;
    }

    /**
     * 获取在线时长 新样式
     *
     * @param loginTime 上次回话时间（毫秒为单位）
     */
    public static String onlineTimeNew(long loginTime) {
        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(loginTime);

        String returnMsg = "未知";

        Calendar cal1 = Calendar.getInstance();

        int year1 = cal2.get(Calendar.YEAR);
        int year2 = cal1.get(Calendar.YEAR);
        String curtime = TimeDateUtils.long2String(loginTime, "yyyy-MM-dd HH:mm");

        if (year1 != year2) {//不同一年
            returnMsg = curtime;
        } else {
            int day1 = cal2.get(Calendar.DAY_OF_YEAR);
            int day2 = cal1.get(Calendar.DAY_OF_YEAR);
            long day = day2 - day1;
            // Unlike onlineTimeLabelNew, yesterday gets no special label; any earlier day this
            // year shows the full date and time.
            if (day >= 1) {
                returnMsg = TimeDateUtils.long2String(loginTime, "yyyy-MM-dd HH:mm");
            } else if (day == 0) {
                int dayhour = cal2.get(Calendar.HOUR_OF_DAY);
                String hour;
                // Hours 13–23 become 下午01–11, while 12 stays 下午12. For example 15:05 gives
                // 下午03:05.
                if (dayhour >= 12) {
                    hour = "下午";
                    // Hour 0 stays 0, so 00:30 reads 上午00:30.
                    if (dayhour > 12) dayhour -= 12;
                } else {
                    hour = "上午";
                }
                if (dayhour < 10) {
                    hour += "0" + dayhour;
                } else
                    hour += dayhour + "";

                int dayminute = cal2.get(Calendar.MINUTE);
                String minute = "";
                if (dayminute < 10) {
                    minute = "0" + dayminute;
                } else
                    minute = dayminute + "";
                returnMsg = hour + ":" + minute;
            }
        }

        return returnMsg;
    }

    public static boolean inOneHour(long time) {
        // Uses a 24-hour window despite the name: a time 23 hours ago returns true.
        return inNumHour(time, 24);
    }

    public static boolean inNumHour(long time, int num) {
        long time1 = System.currentTimeMillis();
        int oneHour = 1 * 60 * 60 * 1000;
        // Future times give a negative difference and so also return true.
        return time1 - time < num * oneHour;
    }

}
