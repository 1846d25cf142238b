/*
 * Binds the image, text, remove icon and row layout of one grocery row, and routes its two tap
 * targets to the WatchlistListener passed to the constructor.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GroceryViewHolder extends PlaceholderViewHolder {

	protected ImageView ingredientImage;
	protected TextView ingredientText;
	protected ImageView removeImage;
	protected RelativeLayout ingredientLayout;

	GroceryViewHolder(View itemView, final WatchlistListener listener) {
		super(itemView, 0);
		ingredientImage = (ImageView)itemView.findViewById(R.id.imageview_listingredient);		
		ingredientText  = (TextView)itemView.findViewById(R.id.textview_listingredient);
		removeImage  = (ImageView)itemView.findViewById(R.id.imageview_remove);

		// The remove icon and the row body report the same position, getAdapterPosition(), to
		// different listener methods.
		removeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getAdapterPosition() is read at tap time, so it follows rows that have moved; it
				// gives RecyclerView.NO_POSITION (-1) while the row is being removed or before
				// layout, and that value is passed on as is.
				listener.removeItem(getAdapterPosition());
			}
		});

		ingredientLayout = (RelativeLayout)itemView.findViewById(R.id.layout_listingredient);

		ingredientLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.openItem(getAdapterPosition());
			}
		});
		
	}

}
