package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

/**
 * A ViewHolder to represent the Planned Meal for today DashboardCard
 */

public class PlannedMealViewHolder extends BaseViewHolder
{
	/**
	 * Each field is null if its id is absent from the layout.
	 */
	protected TextView breakfastView;
	protected TextView lunchView;
	protected TextView dinnerView;
	
	public PlannedMealViewHolder(View v)
	{
		super(v);
		//set textview
		breakfastView = v.findViewById(R.id.dashboardcard_plannedmeal_bfast_textview);
		lunchView = v.findViewById(R.id.dashboardcard_plannedmeal_lunch_textview);
		dinnerView = v.findViewById(R.id.dashboardcard_plannedmeal_dinner_textview);
	}
}
