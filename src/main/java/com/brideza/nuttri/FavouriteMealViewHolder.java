/*
 * Holds one favourite meal card's views and forwards taps on its remove icon to the
 * PositionSelectedListener supplied by the adapter, passing the holder's current adapter position.
 */
package com.brideza.nuttri;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Has the code for notifying the listener, which remove button was clicked.
 */
public class FavouriteMealViewHolder extends BaseViewHolder {

    protected CardView card;
    protected TextView mealNameText;
    protected ImageView removeButton;
    protected RecyclerView ingredientsList;
    protected PositionSelectedListener listener;

    public FavouriteMealViewHolder(View mealsViewElement, PositionSelectedListener listener){
        super(mealsViewElement);
        card = (CardView) mealsViewElement.findViewById(R.id.favouritemealcard);
        mealNameText = (TextView) mealsViewElement.findViewById(R.id.favouritemealcard_mealname);
        removeButton = (ImageView) mealsViewElement.findViewById(R.id.favouritemealcard_remove);
        ingredientsList = (RecyclerView) mealsViewElement.findViewById(R.id.favouritemealcard_ingredients);
        // The click listener reads listener only when tapped, so assigning the field after
        // registering the click handler is enough.
        removeButton.setOnClickListener(new RemoveClickListener());
        this.listener = listener;
    }

    public class RemoveClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so it reflects removals made since the card
            // was bound rather than the position it was bound at.
            int position = getAdapterPosition();
            listener.onRemoveClicked(position);
        }
    }
}
