/*
 * Holds the views of the food types dashboard card, found once by id in the constructor so the
 * code that binds the card can set the chart, texts and empty-state image directly. emptyText and
 * planMealText are looked up under ids starting dashboard_foodtypes_, unlike the
 * dashboardcard_foodtypes_ prefix of the others.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.chart.view.StackBarChartView;

/**
 * This class associates the layout element with an object.
 * The ViewHolder for the food types dashboard card
 */
public class DashboardFoodTypesCard extends BaseViewHolder {


    protected StackBarChartView barChart;
    protected TextView foodTypesText;
    protected TextView dateText;
    protected ImageView emptyImage;
    protected TextView emptyText;
    protected TextView descText;
    protected TextView planMealText;

    public DashboardFoodTypesCard(View item){
        super(item);
        foodTypesText = (TextView) item.findViewById(R.id.dashboardcard_foodtypes_textview);
        dateText = (TextView) item.findViewById(R.id.dashboardcard_foodtypes_date_textview);
        barChart = (StackBarChartView) item.findViewById(R.id.dashboardcard_foodtypes_barchartview);
        emptyImage = (ImageView) item.findViewById(R.id.dashboardcard_foodtypes_empty_imageview);
        emptyText = (TextView) item.findViewById(R.id.dashboard_foodtypes_empty_textview);
        descText = (TextView) item.findViewById(R.id.dashboardcard_foodtypes_desc_textview);
        planMealText = (TextView) item.findViewById(R.id.dashboard_foodtypes_planmeal_textview);
    }
}
