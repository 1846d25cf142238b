/*
 * Caches the weekday and day-in-month text views of one header cell; it extends no holder class,
 * so any view can be passed in.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

/**
 * Holder for one day of the week header
 */
public class CalendarWeekdayViewHolder {
    protected TextView weekdayTextView;
    protected TextView dayInMonthTextView;

    public CalendarWeekdayViewHolder(View view) {
        weekdayTextView = (TextView) view.findViewById(R.id.calendarday_weekday_textview);
        dayInMonthTextView = (TextView) view.findViewById(R.id.calendarday_dayinmonth_textview);
    }
}
