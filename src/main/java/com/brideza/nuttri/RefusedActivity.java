package com.brideza.nuttri;

/**
 * Lists refused ingredients: LikedActivity's screen for list 4, with MealIngredientsDialogFragment
 * as its picker.
 */
public class RefusedActivity extends LikedActivity implements MealIngredientsDialogFragment.MealIngredientsDialogListener {

    @Override
    public int getListType() {
        // Selects list 4, the refused list, from LikedActivity.
        return 4;
    }
}
