/*
 * Supplies seven day cells for one calendar week to an adapter view. populateWeek fills the list
 * with copies of each day from Sunday onward and notifies the view, and getView labels each cell
 * with the weekday name and day of month, highlighting the cell for the current date.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The adapter for the weekdays contained in a week in the calendar view
 */

public class WeekDayAdapter  extends BaseAdapter {
	private Context context;
	private List<Calendar> days;
	
	/**
	 * The month argument is not stored; days stays empty until populateWeek is called.
	 */
	public WeekDayAdapter(Context context, Calendar currentSystemMonth){
		this.context = context;
		days = new ArrayList<Calendar>();
	}
	
	/**
	 * Changes the caller's calendar: afterwards it sits seven days after the Sunday it was moved
	 * to.
	 */
	public void populateWeek(Calendar weekStartDay)
	{
		//clear days
		days.clear();
		//move weekStartDay to Sunday
		weekStartDay.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		//fill week
		for(int h=1; h<=7; h++)
		{
			// Each day is a clone, so the later add on weekStartDay does not shift the stored
			// days; for a Wednesday input in a Sunday-first week, days holds that Sunday through
			// the following Saturday.
			days.add((Calendar)weekStartDay.clone());
			weekStartDay.add(Calendar.DAY_OF_WEEK, 1);
		}
		//update adapter
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return days.size();
	}
	@Override
	public Object getItem(int position) {
		return days.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Calendar cal = (Calendar)getItem(position);
		CalendarWeekdayViewHolder holder;
		if(convertView == null)
		{
			LayoutInflater vi = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.calendarday, parent, false);
			// A new holder is built for recycled views too, so the view lookups repeat on every
			// call.
			holder = new CalendarWeekdayViewHolder(convertView);
		}
		else
		{
			holder = new CalendarWeekdayViewHolder(convertView);
		}

		//update weekday label
		switch (cal.get(Calendar.DAY_OF_WEEK))
		{
		case Calendar.MONDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.mon));
			break;
		case Calendar.TUESDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.tue));
			break;
		case Calendar.WEDNESDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.wed));
			break;
		case Calendar.THURSDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.thu));
			break;
		case Calendar.FRIDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.fri));
			break;
		case Calendar.SATURDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.sat));
			break;
		case Calendar.SUNDAY:
			holder.weekdayTextView.setText(context.getResources().getString(R.string.sun));
			break;
		}

		//get current date
		Calendar today = Calendar.getInstance();
		// Day, month and year must all match to mark today; comparing the day of month alone would
		// also highlight the same date in other months.
		if((cal.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) && (cal.get(Calendar.MONTH) == today.get(Calendar.MONTH)) && (cal.get(Calendar.YEAR) == today.get(Calendar.YEAR)))
		{
			holder.weekdayTextView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark)); //highlight current day
			holder.dayInMonthTextView.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
		}
		else
		{
			holder.weekdayTextView.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light)); //other days
			holder.dayInMonthTextView.setTextColor(context.getResources().getColor(android.R.color.tertiary_text_light));
		}

		// The day number is formatted with the default locale.
		holder.dayInMonthTextView.setText(String.format("%d", days.get(position).get(Calendar.DAY_OF_MONTH)));
		return convertView;
	}
}
