/*
 * Builds the calendar in code in the constructor: a title bar with arrows, a weekday row and a 6
 * by 7 grid of day cells kept in cells. onFinishInflate finds the schedule list among the inflated
 * children, hooks its end-of-scroll callback and starts on the fragment's selected month. rest()
 * redraws the grid each time from shown plus the fragment's static mark and selection state. It is
 * called after every month move, day pick or close(). moveMonth and pickDay pass the user's action
 * to the calendar listener.
 */
package com.dalreria.salesTools.app.old.widget.calendar.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreria.salesTools.app.old.ui.fragments.consultant.CustomFragment;
import com.dalreria.salesTools.app.old.widget.calendar.OnBottomListener;
import com.dalreria.salesTools.app.old.widget.calendar.OnCalendarClickListener;

import java.util.Calendar;
import java.util.Locale;

/**
 * A month calendar above the schedule list (its ScheduleRecyclerView child from the layout). Days
 * that the customer list marks (CustomFragment.markData, "yyyy-MM-dd") get a dot; the chosen day
 * is highlighted while the list shows a single day (CustomFragment.checkCalendar). Arrows show the
 * month before or after; a tap on a day picks it.
 */
public class ScheduleLayout extends LinearLayout {
    /**
     * Column 0 holds the first label, matching the offset DAY_OF_WEEK - 1 in rest(), which puts
     * Sunday in column 0.
     */
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six weeks always suffice: a 31-day month whose first day falls in the last column needs 6 +
     * 31 = 37 cells.
     */
    private final TextView[] cells = new TextView[42];
    /**
     * Kept on day 1, so DAY_OF_WEEK gives the month's first weekday and adding months never rolls
     * over from a day 31.
     */
    private final Calendar shown = Calendar.getInstance();
    private OnCalendarClickListener calendarClickListener;
    private OnBottomListener bottomListener;
    private ScheduleRecyclerView schedulerRecyclerView;

    public ScheduleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        shown.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout month = new LinearLayout(context);
        month.setOrientation(VERTICAL);
        LinearLayout bar = row(context);
        bar.addView(cell(context, "‹", v -> moveMonth(-1)));
        // The empty middle cell is the title; rest() reaches it through child 0 of the month
        // block's first row.
        bar.addView(cell(context, "", null));
        bar.addView(cell(context, "›", v -> moveMonth(1)));
        month.addView(bar);
        LinearLayout week = row(context);
        for (String w : WEEK) {
            week.addView(cell(context, w, null));
        }
        month.addView(week);
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row(context);
            for (int c = 0; c < 7; c++) {
                TextView day = cell(context, "", this::pickDay);
                cells[r * 7 + c] = day;
                line.addView(day);
            }
            month.addView(line);
        }
        // Index 0 keeps the month block first, which is where rest() looks for it with
        // getChildAt(0).
        addView(month, 0);
    }

    private static LinearLayout row(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        return row;
    }

    private static TextView cell(Context context, String text, View.OnClickListener click) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(13);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setPadding(0, 10, 0, 10);
        cell.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (click != null) {
            cell.setOnClickListener(click);
        }
        return cell;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The search is depth-first, so the list may sit nested inside other inflated groups.
        schedulerRecyclerView = find(this);
        if (schedulerRecyclerView != null) {
            schedulerRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Fires only on a downward scroll that leaves the list unable to scroll
                    // further. Another small push at the end fires it again.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && bottomListener != null) {
                        bottomListener.onBottom();
                    }
                }
            });
        }
        // A year above 0 is taken to mean the fragment has a selection; otherwise the current
        // month stays.
        if (CustomFragment.Companion.getMCurrentSelectYear() > 0) {
            shown.set(CustomFragment.Companion.getMCurrentSelectYear(), CustomFragment.Companion.getMCurrentSelectMonth(), 1);
        }
        // The first fill happens here rather than in the constructor, once the inflated children
        // and the fragment's state can be read.
        rest();
    }

    private static ScheduleRecyclerView find(View view) {
        if (view instanceof ScheduleRecyclerView) {
            return (ScheduleRecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ScheduleRecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public ScheduleRecyclerView getSchedulerRecyclerView() {
        return schedulerRecyclerView;
    }

    public void setOnCalendarClickListener(OnCalendarClickListener listener) {
        calendarClickListener = listener;
    }

    public void setOnBottomListener(OnBottomListener listener) {
        bottomListener = listener;
    }

    private void moveMonth(int step) {
        shown.add(Calendar.MONTH, step);
        rest();
        if (calendarClickListener != null) {
            // The new month is always reported as day 1.
            calendarClickListener.onClickDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), 1);
        }
    }

    private void pickDay(View cell) {
        // Blank cells carry a null tag, so taps on them do nothing. Nothing happens either without
        // a listener.
        Object day = cell.getTag();
        if (day != null && calendarClickListener != null) {
            calendarClickListener.onClickSelectDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), (Integer) day);
            // Redrawn after the listener runs, so a selection it records is highlighted.
            rest();
        }
    }

    /** Shows the month of the given day again (after a filter replaced the day list). */
    public void close(int year, int month, int day) {
        // Only the year and month are used; the day argument is ignored.
        shown.set(year, month, 1);
        rest();
    }

    /** Draws the shown month again: its days, their marks and the chosen day. */
    public void rest() {
        int year = shown.get(Calendar.YEAR);
        int month = shown.get(Calendar.MONTH);
        ((TextView) ((ViewGroup) ((ViewGroup) getChildAt(0)).getChildAt(0)).getChildAt(1))
                .setText(String.format(Locale.CHINA, "%d年%02d月", year, month + 1));
        // For a month starting on a Wednesday, DAY_OF_WEEK is 4, so first is 3 and day 1 lands in
        // cell 3.
        int first = shown.get(Calendar.DAY_OF_WEEK) - 1;
        int days = shown.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean single = CustomFragment.Companion.getCheckCalendar();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - first + 1;
            // With first 3 and 30 days, cells 0 to 2 give days up to 0 and cell 33 gives day 31,
            // so all of them are blanked.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            // The month is shifted to 1-based and the month and day are zero-padded; this text
            // must match markData's keys exactly.
            String key = String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, day);
            boolean marked = CustomFragment.Companion.getMarkData().containsKey(key);
            // Highlighting happens only in single-day mode. The comparison uses the 0-based month,
            // the same as the fragment's selected month.
            boolean chosen = single && year == CustomFragment.Companion.getMCurrentSelectYear()
                    && month == CustomFragment.Companion.getMCurrentSelectMonth()
                    && day == CustomFragment.Companion.getMCurrentSelectDay();
            cell.setTag(day);
            cell.setText(marked ? day + "\n•" : String.valueOf(day));
            cell.setTypeface(marked ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            cell.setTextColor(chosen ? Color.WHITE : Color.parseColor("#333333"));
            cell.setBackgroundColor(chosen ? Color.parseColor("#2A7FFF") : Color.TRANSPARENT);
        }
    }
}
