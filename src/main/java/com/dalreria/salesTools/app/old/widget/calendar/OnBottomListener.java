package com.dalreria.salesTools.app.old.widget.calendar;

/**
 * Told when the schedule list under the calendar is scrolled to its end.
 */
public interface OnBottomListener {
    void onBottom();
}
