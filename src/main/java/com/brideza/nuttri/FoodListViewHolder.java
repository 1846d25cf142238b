/*
 * Holds a food list card's name, description and image views and turns a tap anywhere on the card
 * into an openList call on the object passed in, with the card's current adapter position.
 */
package com.brideza.nuttri;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The ViewHolder for a food list element card
 */
public class FoodListViewHolder extends BaseViewHolder {

    public class FoodItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // May be NO_POSITION (-1) while the card is being removed, and such a tap opens
            // nothing.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) listener.openList(position);
        }
    }

    protected CardView card;
    protected TextView nameText;
    protected TextView descriptionText;
    protected ImageView image;
    /**
     * Set in the constructor before the click listener is registered; the inner listener reads it
     * on each tap.
     */
    protected BitmapCache listener;

    public FoodListViewHolder(View foodListElement, BitmapCache listener){
        super(foodListElement);
        this.listener = listener;
        card = (CardView) foodListElement.findViewById(R.id.foodlistelement_cardview);
        nameText = (TextView) foodListElement.findViewById(R.id.foodlistelement_name);
        descriptionText = (TextView) foodListElement.findViewById(R.id.foodlistelement_description);
        image = (ImageView) foodListElement.findViewById(R.id.foodlistelement_image);
        // Only the CardView gets a click listener, so taps on the name, description or image reach
        // it unless those child views handle clicks themselves.
        card.setOnClickListener(new FoodItemClickListener());
    }
}
