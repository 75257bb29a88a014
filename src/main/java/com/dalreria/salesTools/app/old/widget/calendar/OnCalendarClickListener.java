package com.dalreria.salesTools.app.old.widget.calendar;

/**
 * Told by the schedule calendar what the user did: showed another month (onClickDate), moved the
 * page (onPageChange) or picked a day (onClickSelectDate). Months are 0-based.
 */
public interface OnCalendarClickListener {
    void onClickDate(int year, int month, int day);

    void onPageChange(int year, int month, int day);

    void onClickSelectDate(int year, int month, int day);
}
