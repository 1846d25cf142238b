/*
 * Reuses LikedActivity's list screen for list type 5 and routes the confirm callback of
 * WatchlistIngredientsDialogFragment into the inherited selection handler.
 */
package com.brideza.nuttri;

import androidx.fragment.app.DialogFragment;

import java.util.List;

/**
 * Lists watchlist ingredients: LikedActivity's screen for list 5, with
 * WatchlistIngredientsDialogFragment as its picker.
 */
public class WatchlistActivity extends LikedActivity implements WatchlistIngredientsDialogFragment.MealIngredientsDialogListener {

    @Override
    public int getListType() {
        return 5;
    }

    @Override
    public void onIngredientsConfirmed(DialogFragment dialog, List<Ingredient> mealIngredients, List<SelectableIngredient> allMealIngredients) {
        // Passes all three arguments unchanged to the inherited onIngredientsSelected.
        onIngredientsSelected(dialog, mealIngredients, allMealIngredients);
    }
}
