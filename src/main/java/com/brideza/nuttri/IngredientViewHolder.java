/*
 * Holds the views of one ingredient card and sends card taps to an IngredientCardListener, passing
 * the holder's adapter position and false for the cache flag. The adapter reads the public view
 * fields to bind each card.
 */
package com.brideza.nuttri;

import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class IngredientViewHolder extends BaseViewHolder {
    protected CardView cardView;
    protected ImageView imageView, statusBackgroundImageView, statusImageView;
    protected TextView titleTextView;
    protected LinearLayout titleLayout;
    /**
     * This listener may be null, in which case taps on the card are ignored.
     */
    protected IngredientCardListener listener;

    public IngredientViewHolder(View view, IngredientCardListener listener) {
        super(view);
        this.listener = listener;
        titleTextView = (TextView) view.findViewById(R.id.ingredientcard_title);
        titleLayout = (LinearLayout) view.findViewById(R.id.ingredientcard_title_layout);
        imageView = (ImageView) view.findViewById(R.id.ingredientcard_image);
        statusBackgroundImageView = (ImageView) view.findViewById(R.id.ingredientcard_statusbackground);
        statusImageView = (ImageView) view.findViewById(R.id.ingredientcard_status);
        cardView = (CardView) view.findViewById(R.id.card_view);

        // Only the CardView is clickable, so taps on the child views reach the listener through
        // it.
        cardView.setOnClickListener(new CardClickListener());
    }

    public class CardClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, while the
                // holder is unbound or being removed, and that value is passed on as is.
                int position = getAdapterPosition();
                listener.onIngredientClicked(position, false);
            }
        }
    }
}
