/*
 * Looks up the day number text, the meal indicator and the day's layout once in the constructor,
 * so binding code can set them without searching the view again.
 */
package com.brideza.nuttri;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder for one day of the date strip
 */
public class CalendarDayViewHolder extends BaseViewHolder {
    protected TextView dayInMonthTextView;
    protected View mealIndicatorView;
    protected View dayLayout;

    public CalendarDayViewHolder(ViewGroup view) {
        super(view);
        dayInMonthTextView = (TextView) view.findViewById(R.id.monthlycalendarday_textview);
        mealIndicatorView = view.findViewById(R.id.monthlycalendarday_indicator);
        dayLayout = view.findViewById(R.id.monthlycalendarday_layout);
    }
}
