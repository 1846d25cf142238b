package com.brideza.nuttri;

import android.view.View;
import android.widget.TextView;

/**
 * This class associates the layout element with an object.
 * The ViewHolder for an ingredient list subheader
 */
public class IngredientSubheaderViewHolder extends BaseViewHolder {

    protected TextView foodTypeText;

    /**
     * Looks up the food-type text once per subheader view.
     */
    public IngredientSubheaderViewHolder(View subheaderElement){
        super(subheaderElement);
        foodTypeText = (TextView) subheaderElement.findViewById(R.id.ingredient_list_subheader_foodtype);
    }
}
