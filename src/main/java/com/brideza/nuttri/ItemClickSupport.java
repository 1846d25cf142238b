/*
 * View holder for a nutrient card showing an image and a label, which reports taps on its more
 * text to an OnNutrientClickListener set after construction.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ItemClickSupport extends BaseViewHolder implements View.OnClickListener {

	protected ImageView nutrientImage;
	protected TextView nutrientText;
	public OnNutrientClickListener listener;
	protected TextView moreText;

	public ItemClickSupport(View v) {
		super(v);

		nutrientImage = (ImageView) v.findViewById(R.id.dashboardcard_nutrients_imageview);
		nutrientText = (TextView) v.findViewById(R.id.dashboardcard_nutrients_textview);

		moreText = (TextView) v.findViewById(R.id.dashboardcard_nutrients_more_textview);
		// The holder is its own click listener; onClick() picks out the more text by view id.
		moreText.setOnClickListener(this);

	}

	/**
	 * Must be called before the first tap on the more text, because onClick() calls the listener
	 * directly.
	 */
	public void setOnMoreClickListener(OnNutrientClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.dashboardcard_nutrients_more_textview) {
			// Passes the tapped view and the holder's position at tap time.
			listener.onMoreClick(view, getAdapterPosition());
		}
	}

	public interface OnNutrientClickListener {
		void onMoreClick(View v, int position);
	}

}
