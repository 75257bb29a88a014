/*
 * Checks DateUtil's current-date helpers against the JVM clock and default locale, and its
 * differences and shifts on fixed dates, including the 2024 leap day and a year boundary.
 */
package org.prinolor.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtilTest {

    @Test
    public void currentDatesFollowTheCalendar() throws Exception {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String today = day.format(new Date());
        assertEquals(today, DateUtil.getCurrentDate("yyyy-MM-dd"));
        assertEquals(today, DateUtil.getCurrentDateString());
        assertTrue(DateUtil.getCurrentTimeString().startsWith(today + " "));
        // the seven-day range ends today and starts six days before it
        assertEquals(6, DateUtil.getDiffDays(DateUtil.getCurrentDateAdd(-6, "yyyy-MM-dd"), today));

        Calendar monday = Calendar.getInstance();
        // getCurrentMonday gives a yyyy-MM-dd string, so it is parsed with the same pattern.
        monday.setTime(day.parse(DateUtil.getCurrentMonday()));
        assertEquals(Calendar.MONDAY, monday.get(Calendar.DAY_OF_WEEK));
        int back = DateUtil.getDiffDays(DateUtil.getCurrentMonday(), today);
        // The Monday is the current week's, from 0 to 6 days before today.
        assertTrue(back >= 0 && back <= 6);

        String firstOfMonth = DateUtil.getCurrentYear() + "-"
                + String.format(Locale.US, "%02d", Integer.parseInt(DateUtil.getCurrentMonth())) + "-01";
        assertEquals(firstOfMonth, DateUtil.getMinMonthDate());
    }

    @Test
    public void differencesAreSecondMinusFirst() {
        assertEquals(2, DateUtil.getDiffDays("2024-02-28", "2024-03-01"));
        assertEquals(-2, DateUtil.getDiffDays("2024-03-01", "2024-02-28"));
        // The trailing time on the second date is ignored, so same-day inputs give 0.
        assertEquals(0, DateUtil.getDiffDays("2024-03-01", "2024-03-01 18:30"));
        // Minutes are first minus second: 10:30 minus 09:00 gives 90.
        assertEquals(90, DateUtil.getIntervalMin("2024-01-01 10:30", "2024-01-01 09:00"));
        // 09:00:59 to the next day's 09:00 gives -1440, not -1439, so the first time's seconds are
        // not counted.
        assertEquals(-1440, DateUtil.getIntervalMin("2024-01-01 09:00:59", "2024-01-02 09:00"));
        // 2024 is a leap year, so the day before 1 March is 29 February.
        assertEquals("2024-02-29", DateUtil.getDateFormatAdd("2024-03-01", -1, "yyyy-MM-dd"));
        assertEquals("2023-12-25", DateUtil.getDateFormatAdd("2024-01-01", -7, "yyyy-MM-dd"));
    }
}
