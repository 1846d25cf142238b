/*
 * Looks up the views of today's meals card once for each holder, so binding code can set the
 * title, the date, the three meal labels, their ingredient strips and the empty-meal image without
 * calling findViewById again on every bind.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for today's meals card: a strip of ingredients for breakfast, lunch and dinner.
 */
public class TodaysMealViewHolder extends BaseViewHolder {

    protected TextView titleTextView;
    protected TextView dateTextView;
    protected TextView breakfastTextView;
    protected TextView lunchTextView;
    protected TextView dinnerTextView;
    protected RecyclerView breakfastRecyclerView;
    protected RecyclerView lunchRecyclerView;
    protected RecyclerView dinnerRecyclerView;
    /**
     * In the dashboard tests, tapping this image starts CreateMealActivity, and it is GONE once a
     * meal for today exists.
     */
    protected ImageView emptyMealImageView;

    public TodaysMealViewHolder(View v) {
        super(v);
        titleTextView = v.findViewById(R.id.dashboard_todaysmeal_title_textview);
        dateTextView = v.findViewById(R.id.dashboard_todaysmeal_date_textview);
        breakfastTextView = v.findViewById(R.id.dashboard_todaysmeal_breakfast_textview);
        lunchTextView = v.findViewById(R.id.dashboard_todaysmeal_lunch_textview);
        dinnerTextView = v.findViewById(R.id.dashboard_todaysmeal_dinner_textview);
        breakfastRecyclerView = v.findViewById(R.id.dashboard_todaysmeal_breakfast_recyclerview);
        lunchRecyclerView = v.findViewById(R.id.dashboard_todaysmeal_lunch_recyclerview);
        dinnerRecyclerView = v.findViewById(R.id.dashboard_todaysmeal_dinner_recyclerview);
        emptyMealImageView = v.findViewById(R.id.dashboard_todaysmeal_emptymeal_imageview);
    }
}
