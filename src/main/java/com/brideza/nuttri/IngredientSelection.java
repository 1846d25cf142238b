package com.brideza.nuttri;

import java.util.List;

/**
 * Carries the mood card's ingredients with their offer counts and the mood. The 10 passed to ValueHolder is
 * fixed for this class.
 */
public class IngredientSelection extends ValueHolder {
    int[] offerCounts;
    int mood = 0;
    List<Ingredient> ingredients;

    public IngredientSelection(){
        super(10);
    }

    /**
     * The array is kept, not copied.
     */
    public IngredientSelection(List<Ingredient> ingredients, int[] offerCounts, int mood){
        super(10);
        this.mood = mood;
        this.ingredients = ingredients;
        this.offerCounts = offerCounts;
    }

    public List<Ingredient> getIngredients(){
        return ingredients;
    }

    public int getMood(){
        return mood;
    }
}
