/*
 * Holds the views of one ingredient card, found once by id so
 * IngredientListAdapter.onBindViewHolder can set the title, colour titleLayout by ingredient type,
 * show the liked, refused or watchlist state through statusBackground and statusIcon, and put the
 * cached or background-loaded picture in imageView.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * This class associates the ingredient layout element with an object.
 */
public class IngredientListViewHolder extends BaseViewHolder {

    protected ImageView statusBackground;
    protected LinearLayout titleLayout;
    protected ImageView imageView;
    protected TextView titleText;
    protected ImageView statusIcon;

    public IngredientListViewHolder(View background){
        super(background);

        titleText = (TextView) background.findViewById(R.id.ingredient_title);
        imageView = (ImageView) background.findViewById(R.id.ingredient_image);
        titleLayout = (LinearLayout) background.findViewById(R.id.ingredient_title_layout);
        statusBackground = (ImageView) background.findViewById(R.id.ingredient_statusbackground);
        statusIcon = (ImageView) background.findViewById(R.id.ingredient_status);
    }
}
