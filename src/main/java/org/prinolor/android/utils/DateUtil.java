package org.prinolor.android.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings for filters and pickers. Dates are "yyyy-MM-dd", times "yyyy-MM-dd HH:mm"; a
 * string that can't be read counts as a difference of 0.
 */
public class DateUtil {

    private static final String DATE = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static Date parse(String text, String pattern) throws ParseException {
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    public static String getCurrentDate(String pattern) {
        return format(new Date(), pattern);
    }

    /** Today plus the given number of days (negative for days before). */
    public static String getCurrentDateAdd(int days, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar.getTime(), pattern);
    }

    /** The date, read and written in the given pattern, plus the given number of days. */
    public static String getDateFormatAdd(String date, int days, String pattern) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(date, pattern));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return format(calendar.getTime(), pattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whole days from the first date to the second (second minus first). */
    public static int getDiffDays(String start, String end) {
        try {
            long ms = parse(end, DATE).getTime() - parse(start, DATE).getTime();
            return (int) Math.round(ms / 86400000d);
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Minutes from the second time to the first (first minus second), seconds ignored. */
    public static long getIntervalMin(String first, String second) {
        try {
            return (parse(first, MINUTE).getTime() - parse(second, MINUTE).getTime()) / 60000L;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getCurrentTimeString() {
        return getCurrentDate("yyyy-MM-dd HH:mm:ss");
    }

    public static String getCurrentDateString() {
        return getCurrentDate(DATE);
    }

    /** Monday of the current week (weeks start on Monday). */
    public static String getCurrentMonday() {
        Calendar calendar = Calendar.getInstance();
        int fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        calendar.add(Calendar.DAY_OF_MONTH, -fromMonday);
        return format(calendar.getTime(), DATE);
    }

    /** First day of the current month. */
    public static String getMinMonthDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar.getTime(), DATE);
    }

    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    public static String getCurrentMonth() {
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }
}
