package com.brideza.nuttri;

import java.util.List;

/**
 * Carries the chosen ingredients with their positions and a count. The 10 passed to ValueHolder is
 * fixed for this class.
 */
public class IngredientSelection extends ValueHolder {
    int[] selectedIndices;
    int selectedCount = 0;
    List<Ingredient> ingredients;

    public IngredientSelection(){
        super(10);
    }

    /**
     * The array is kept, not copied. selectedCount is stored as given and is not checked against
     * the array length.
     */
    public IngredientSelection(List<Ingredient> ingredients, int[] positions, int selectedCount){
        super(10);
        this.selectedCount = selectedCount;
        this.ingredients = ingredients;
        selectedIndices = positions;
    }

    public List<Ingredient> getIngredients(){
        return ingredients;
    }

    public int getSelectedCount(){
        return selectedCount;
    }
}
