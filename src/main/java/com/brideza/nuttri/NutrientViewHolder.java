/*
 * Holds a nutrient row and reports taps on its name text to the OnSelectionListener as the
 * holder's current adapter position.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

/**
 * Has the code for notifying the listener, which view was clicked.
 */
public class NutrientViewHolder extends BaseViewHolder {

    protected TextView nameText;
    protected OnSelectionListener listener;

    public NutrientViewHolder(View nutrientsViewElement, OnSelectionListener listener){
        super(nutrientsViewElement);
        nameText = (TextView) nutrientsViewElement.findViewById(R.id.nutrient_nutrientname);
        nameText.setOnClickListener(new NutrientClickListener());
        this.listener = listener;
    }

    public class NutrientClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v){
            // A null listener is allowed, and taps are then ignored.
            if (listener != null){
                int position = getAdapterPosition();
                listener.onItemSelected(position);
            }
        }
    }
}
