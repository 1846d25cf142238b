/*
 * Finds the title, name, preparation and image views once and listens for taps on the whole card.
 * A tap reports the holder's current adapter position to the SuggestionListener that was set, so
 * the listener can look up the item in its own list.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for the suggested ingredient card; a tap on the card goes to the suggestion listener.
 */
public class IngredientCardHolder extends BaseViewHolder implements View.OnClickListener {

    protected TextView titleText;
    protected TextView nameText;
    protected TextView prepserveText;
    protected ImageView ingredientImage;
    private SuggestionListener listener;

    public IngredientCardHolder(View v) {
        super(v);
        titleText = v.findViewById(R.id.dashboardcard_suggestedingredient_title_textview);
        nameText = v.findViewById(R.id.dashboardcard_suggestedingredient_name_textview);
        prepserveText = v.findViewById(R.id.dashboardcard_suggestedingredient_prepserve_textview);
        ingredientImage = v.findViewById(R.id.dashboardcard_suggestedingredient_imageview);
        v.setOnClickListener(this);
    }

    public void setSuggestionListener(SuggestionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps made before a listener is set are ignored.
        if (listener != null) {
            listener.onSuggestionClick(view, getAdapterPosition());
        }
    }

    /**
     * DashboardFragment implements this and reads the BabyCard at the given position.
     */
    public interface SuggestionListener {
        void onSuggestionClick(View v, int position);
    }
}
