/*
 * Adapts a list of dates to grid cells for a month calendar. Each cell shows its day number; the
 * one selected day gets a circle and bold dark-green text, days outside the month of the
 * current-date calendar are greyed, and days with a meal entry get a white bar. getView styles
 * each cell from the dates list, the selectedDate and today calendars and the meals list.
 * highlightSelected moves the highlight by restyling the previously highlighted view and
 * remembering the new one. The adapter keeps its own dates list and overrides getCount, getItem
 * and getPosition, so ArrayAdapter's internal list stays empty.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarAdapter extends ArrayAdapter {
    /**
     * The same List object passed to the constructor; setDates clears and refills it, so the
     * caller's list sees those changes too.
     */
    private List<Date> dates;
    private LayoutInflater inflater;
    /**
     * The cell last styled as selected, or null before the first highlight; used to undo its
     * styling when another cell takes over.
     */
    private View highlightedView;
    /**
     * Meal entries scanned for every cell to decide whether its meal indicator shows.
     */
    private List<MealPlanEntry> meals;
    private Calendar selectedDate;
    private Calendar today;

    public CalendarAdapter(Context context, List<Date> dates, Calendar currentDate, Calendar selectedDate, List<MealPlanEntry> meals) {
        // Only the layout id is given to ArrayAdapter; the data lives in the dates field, which is
        // why the count, item and position methods are overridden.
        super(context, R.layout.single_cell_layout);
        this.dates = dates;
        this.today = currentDate;
        this.selectedDate = selectedDate;
        this.meals = meals;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Removes the circle and dark-green bold styling from the previously highlighted cell, if any,
     * and applies it to dateView. Because getView calls this for the selected day on each bind,
     * the field ends up pointing at the most recently bound selected cell.
     */
    public void highlightSelected(View dateView) {
        if (this.highlightedView != null) {
            TextView oldView = this.highlightedView.findViewById(R.id.calendar_date_id);
            ImageView oldIv = this.highlightedView.findViewById(R.id.calendar_date_iv);
            TextView newTv = dateView.findViewById(R.id.calendar_date_id);
            ImageView newIv = dateView.findViewById(R.id.calendar_date_iv);

            // The old cell returns to the plain style: no circle, white text, normal weight.
            oldIv.setImageDrawable(null);
            oldView.setTextColor(getContext().getResources().getColor(R.color.colorWhite));
            oldView.setTypeface(newTv.getTypeface(), Typeface.NORMAL);
            newIv.setImageResource(R.drawable.circle_primary);
            newTv.setTextColor(getContext().getResources().getColor(R.color.colorDarkGreen));
            newTv.setTypeface(newTv.getTypeface(), Typeface.BOLD);
        } else {
            TextView newTv = dateView.findViewById(R.id.calendar_date_id);
            ImageView newIv = dateView.findViewById(R.id.calendar_date_iv);
            newIv.setImageResource(R.drawable.circle_primary);
            newTv.setTextColor(getContext().getResources().getColor(R.color.colorDarkGreen));
            newTv.setTypeface(newTv.getTypeface(), Typeface.BOLD);
        }

        this.highlightedView = dateView;
    }

    public void setDates(List<Date> dates) {
        this.dates.clear();
        this.dates.addAll(dates);
        // Tells the attached grid to rebind every cell from the refilled list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public Object getItem(int position) {
        return dates.get(position);
    }

    @Override
    public int getPosition(Object item) {
        // Uses Date.equals, so a match needs the exact same millisecond, not just the same day.
        return dates.indexOf(item);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Date date = dates.get(position);
        // Calendar.MONTH is 0-based, so a date in March gives 2 and displayMonth 3; the same +1 is
        // applied to the selected and today values, so the comparisons agree either way.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int dateValue = calendar.get(Calendar.DAY_OF_MONTH);
        int displayMonth = calendar.get(Calendar.MONTH) + 1;
        int displayYear = calendar.get(Calendar.YEAR);
        int selectedDate = this.selectedDate.get(Calendar.DAY_OF_MONTH);
        int selectedMonth = this.selectedDate.get(Calendar.MONTH)+1;
        int selectedYear = this.selectedDate.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH)+1;
        int todayYear = today.get(Calendar.YEAR);

        // A non-null convertView is a recycled cell, so every style below is set in both branches
        // to overwrite whatever the previous day left on it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_cell_layout, parent, false);
        }

        TextView dateTv = convertView.findViewById(R.id.calendar_date_id);
        dateTv.setText(String.valueOf(dateValue));

        // Selection matches on day, month and year only, so the time of day in either calendar
        // does not matter.
        if (this.selectedDate.get(Calendar.DAY_OF_MONTH) == dateValue && displayMonth == this.selectedDate.get(Calendar.MONTH) + 1 && displayYear == this.selectedDate.get(Calendar.YEAR)) {
            highlightSelected(convertView);
        } else {
            // A recycled cell may have been the highlighted one, so its circle and bold type are
            // cleared. Days in the current month are white and days from other months are grey.
            ((ImageView) convertView.findViewById(R.id.calendar_date_iv)).setImageDrawable(null);
            dateTv.setTypeface(Typeface.DEFAULT);
            int textColour = displayMonth == todayMonth && displayYear == todayYear ? getContext().getResources().getColor(R.color.colorWhite) : getContext().getResources().getColor(R.color.colorLightGrey);
            dateTv.setTextColor(textColour);
        }

        TextView mealIndicatorView = convertView.findViewById(R.id.meal_indicator);
        // One Calendar is reused for every meal rather than created per entry; each meal's
        // timestamp is read in the device's default time zone.
        Calendar mealDateCalendar = Calendar.getInstance();

        // The indicator is cleared first, so a recycled cell does not keep an earlier mark.
        mealIndicatorView.setBackground(null);
        // Every meal is checked for every cell, so the cost grows with cells times meals; several
        // meals on one day just set the same white bar again.
        for (int i = 0; i < meals.size(); i++) {
            Date mealDate = new Date(meals.get(i).getTimestamp());
            mealDateCalendar.setTime(mealDate);

            int mealDayDate = mealDateCalendar.get(Calendar.DAY_OF_MONTH);
            int mealMonth = mealDateCalendar.get(Calendar.MONTH) + 1;
            int mealYear = mealDateCalendar.get(Calendar.YEAR);

            if (dateValue == mealDayDate && displayMonth == mealMonth && displayYear == mealYear) {
                mealIndicatorView.setBackgroundColor(getContext().getResources().getColor(R.color.colorWhite));
            }
        }

        return convertView;
    }
}
