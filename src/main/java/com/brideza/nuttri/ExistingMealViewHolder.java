/*
 * Caches the name text, selection check box and favourite icon of one row in the existing meals
 * list, which ExistingMealsAdapter fills in on each bind.
 */
package com.brideza.nuttri;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ExistingMealViewHolder extends BaseViewHolder {

    protected TextView nameText;
    protected CheckBox checkBox;
    protected ImageView favoriteIcon;

    public ExistingMealViewHolder(View v) {
        super(v);
        nameText = (TextView) v.findViewById(R.id.existingmealdialog_textview);
        checkBox = (CheckBox) v.findViewById(R.id.existingmealdialog_checkbox);
        favoriteIcon = (ImageView) v.findViewById(R.id.existingmeal_favimageview);

    }

}
