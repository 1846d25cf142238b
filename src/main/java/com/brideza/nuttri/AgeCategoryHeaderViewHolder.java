/*
 * Binds the age category header row: it looks up the header text once and turns a tap anywhere on
 * the row into an onHeaderClick call with the row's current adapter position.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps a reference of the views in the age category header layout
 */
public class AgeCategoryHeaderViewHolder extends BaseViewHolder {

    protected TextView headerText;
    protected IngredientCardListener callbacks;

    public AgeCategoryHeaderViewHolder(View v, IngredientCardListener callback) {
        super(v);

        callbacks = callback;
        headerText = (TextView) v.findViewById(R.id.ingredient_list_header_agecategory);
        v.setOnClickListener(new HeaderClickListener());

    }

    public class HeaderClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // callbacks is null when the adapter was given no listener, and taps are then ignored.
            if (callbacks != null) {
                // The position is read at click time rather than stored at bind time, so it
                // reflects rows moved since binding.
                int position = getAdapterPosition();
                callbacks.onHeaderClick(position);
            }
        }

    }

}
