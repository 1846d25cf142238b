/*
 * Looks up every view of the offered-ingredients dashboard card once, when the holder is built, so
 * binding code can fill the title, date, bar chart, empty-state views and five images through
 * these fields.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.chart.view.HorizontalBarChartView;

/**
 * A ViewHolder to represent the Offered Ingredients DashboardCard
 */

public class OfferedIngredientsViewHolder extends BaseViewHolder
{
	protected TextView titleView;
	protected TextView dateView;
	protected HorizontalBarChartView barChartView;
	protected ImageView emptyImageView;
	protected TextView emptyTextView;
	protected ImageView imageView1;
	protected ImageView imageView2;
	protected ImageView imageView3;
	protected ImageView imageView4;
	protected ImageView imageView5;
	
	/**
	 * Any id missing from the inflated layout leaves its field null, since findViewById returns
	 * null for an id it cannot find.
	 */
	public OfferedIngredientsViewHolder(View v)
	{
		super(v);
		//set textview
		titleView = v.findViewById(R.id.dashboardcard_offeredingredients_textview);
		dateView = v.findViewById(R.id.dashboardcard_offeredingredients_date_textview);
		//set chartview
		barChartView = v.findViewById(R.id.dashboardcard_offeredingredients_barchartview);
		//set empty state views
		emptyImageView = v.findViewById(R.id.dashboardcard_offeredingredients_empty_imageview);
		emptyTextView = v.findViewById(R.id.dashboardcard_offeredingredients_empty_textview);
		//set 5 imageviews
		imageView1 = v.findViewById(R.id.dashboardcard_offeredingredients_image_1);
		imageView2 = v.findViewById(R.id.dashboardcard_offeredingredients_image_2);
		imageView3 = v.findViewById(R.id.dashboardcard_offeredingredients_image_3);
		imageView4 = v.findViewById(R.id.dashboardcard_offeredingredients_image_4);
		imageView5 = v.findViewById(R.id.dashboardcard_offeredingredients_image_5);
	}
}
