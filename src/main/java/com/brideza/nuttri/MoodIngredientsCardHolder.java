/*
 * Holds references to the views of one dashboard card: a title, an empty-state text, and three
 * numbered slots, each made of an image, a circle image, a name and a count circle. The
 * constructor looks up every view by id once, so later code can reach each of them through a field
 * without searching the layout again.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Provide a reference to the views for each DashboardCard
 */
public class MoodIngredientsCardHolder extends BaseViewHolder {
    protected TextView titleTextView;
    protected TextView emptyTextView;
    protected ImageView moodImage1;
    protected ImageView moodImage2;
    protected ImageView moodImage3;
    /**
     * The circle images are separate views from the mood images above, one for each of the three
     * slots.
     */
    protected ImageView moodCircleImage1;
    protected ImageView moodCircleImage2;
    protected ImageView moodCircleImage3;
    protected TextView moodName1;
    protected TextView moodName2;
    protected TextView moodName3;
    /**
     * The count circles are TextViews, so each slot's count is shown as text.
     */
    protected TextView moodCountCircle1;
    protected TextView moodCountCircle2;
    protected TextView moodCountCircle3;
    public MoodIngredientsCardHolder(View view) {//Constructor
        // Java requires the super call to come before the lookups below.
        super(view);
        // Stores the itemView in a public final member variable that can be used to access the context from any ViewHolder instance.
        // Set up card
        titleTextView = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_title_textview);
        // findViewById searches only this view's hierarchy, so a field stays null if the inflated
        // layout lacks that id.
        emptyTextView = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_empty_textview);
        moodImage1 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_imageView1);
        moodImage2 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_imageView2);
        moodImage3 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_imageView3);
        moodCircleImage1 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_circle_imageView1);
        moodCircleImage2 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_circle_imageView2);
        moodCircleImage3 = (ImageView) view.findViewById(R.id.dashboardcard_moodingredients_circle_imageView3);
        moodName1 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_name1);
        moodName2 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_name2);
        moodName3 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_name3);
        moodCountCircle1 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_count_circle1);
        moodCountCircle2 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_count_circle2);
        moodCountCircle3 = (TextView) view.findViewById(R.id.dashboardcard_moodingredients_count_circle3);
    }
}
