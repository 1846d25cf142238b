/*
 * Binds a list of CalendarDay items to day cells in a RecyclerView and lets the user pick one day.
 * The picked day is held in each CalendarDay's enabled flag, and selectedPosition records the
 * index of the enabled day as it is bound or clicked. A click disables the day at
 * selectedPosition, enables the clicked one, rebinds both cells and reports the clicked day's date
 * to the DateSelectionListener.
 */
package com.brideza.nuttri;

import android.content.Context;
import android.graphics.Typeface;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class CalendarRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list: the constructor and setDays copy entries into it, but the
     * CalendarDay objects are shared with the caller, so setEnabled calls here change them.
     */
    private List<CalendarDay> days = new ArrayList<>();
    /**
     * Index of the enabled day, updated when that day is bound and on each click; 0 until then.
     */
    private int selectedPosition;
    private DateSelectionListener listener;

    public CalendarRecyclerAdapter(List<CalendarDay> days, DateSelectionListener listener) {
        this.listener = listener;
        if (days != null) {
            this.days.addAll(days);
        }
    }

    @Override
    public int getItemCount() {
        return days.size();
    }

    /**
     * Set the days for the adapter and refresh the view
     */
    public void setDays(List<CalendarDay> days) {
        this.days.clear();
        this.days.addAll(days);
        // The old index may lie past the new list; as at construction, it is 0 until the enabled
        // day is bound.
        selectedPosition = 0;
        notifyDataSetChanged();
    }

    /**
     * Create the view holder for reusing the cells
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        ViewGroup item = (ViewGroup)LayoutInflater.from(parent.getContext()).inflate(R.layout.monthlycalendarday, parent, false);
        return new CalendarDayViewHolder(item);
    }

    /**
     * Set the view holder details given the data
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (days != null) {
            CalendarDay day = days.get(position);
            CalendarDayViewHolder dayHolder = (CalendarDayViewHolder) holder;
            Context context = dayHolder.dayInMonthTextView.getContext();
            dayHolder.dayInMonthTextView.setText(Integer.toString(day.getDayOfMonth()));

            // Flagged days get a dark-green bar and others a transparent one, set on every bind so
            // a recycled cell loses an old bar.
            if (day.isFlagged()) {
                dayHolder.mealIndicatorView.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGreen));
            } else {
                dayHolder.mealIndicatorView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }

            if (day.isEnabled()) {
                dayHolder.dayLayout.setBackground(context.getResources().getDrawable(R.drawable.circle_primary));
                dayHolder.dayInMonthTextView.setTextColor(context.getResources().getColor(R.color.colorWhite));
                dayHolder.dayInMonthTextView.setTypeface(dayHolder.dayInMonthTextView.getTypeface(), Typeface.BOLD);
                // The selected day's circle is the primary colour, so its bar switches to white to
                // stay visible.
                if (day.isFlagged()) {
                    dayHolder.mealIndicatorView.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
                }
                // Binding is what first tells the adapter which day starts enabled; a click before
                // that cell has been bound works from index 0.
                selectedPosition = position;
            } else {
                dayHolder.dayLayout.setBackground(null);
                dayHolder.dayInMonthTextView.setTextColor(context.getResources().getColor(R.color.colorDarkGreen));
                if (day.isFlagged()) {
                    dayHolder.mealIndicatorView.setBackgroundColor(context.getResources().getColor(R.color.colorDarkGreen));
                }
            }

            // A new listener per bind captures this position, so after setDays the rebind gives
            // each cell its current index.
            dayHolder.dayLayout.setOnClickListener(new DayClickListener(position, dayHolder));
        }
    }

    /**
     * Handles day clicks
     */
    public class DayClickListener implements View.OnClickListener {
        int position;

        public DayClickListener(int position, CalendarDayViewHolder holder) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The old day is disabled before the new one is enabled, so clicking the
            // already-selected day disables then re-enables it and it stays selected.
            days.get(selectedPosition).setEnabled(false);

            CalendarDay day = days.get(position);
            day.setEnabled(true);
            // Only the two affected cells are rebound, and onBindViewHolder restyles them from
            // their enabled flags.
            notifyItemChanged(selectedPosition);
            notifyItemChanged(position);
            selectedPosition = position;

            listener.onDateChanged(day.getDate());
        }
    }
}
