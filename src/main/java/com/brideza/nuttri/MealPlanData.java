/*
 * Holds three ingredient lists for a row of view type 6 and builds one IngredientListAdapter for
 * each when constructed, so the code that binds the row can attach each adapter to its strip
 * without creating adapters itself. Each list is kept next to the adapter built from the same
 * argument, and none of them is replaced after construction.
 */
package com.brideza.nuttri;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * View type 6 row: today's breakfast, lunch and dinner ingredients, each with its strip adapter.
 */
public class MealPlanData extends ValueHolder {
    private List<Ingredient> firstList;
    private List<Ingredient> secondList;
    private List<Ingredient> thirdList;
    private RecyclerView.Adapter firstMeal;
    private RecyclerView.Adapter secondMeal;
    private RecyclerView.Adapter thirdMeal;

    public MealPlanData(List<Ingredient> first, List<Ingredient> second, List<Ingredient> third, ImageCache imageCache) {
        super(6);
        firstList = first;
        secondList = second;
        thirdList = third;
        // All three adapters share the one image cache passed in. The first, second and third
        // arguments stay paired with firstMeal, secondMeal and thirdMeal in that order.
        firstMeal = new IngredientListAdapter(first, imageCache);
        secondMeal = new IngredientListAdapter(second, imageCache);
        thirdMeal = new IngredientListAdapter(third, imageCache);
    }

    public List<Ingredient> getFirstList() {
        return firstList;
    }

    public List<Ingredient> getSecondList() {
        return secondList;
    }

    public List<Ingredient> getThirdList() {
        return thirdList;
    }

    public RecyclerView.Adapter getFirstMeal() {
        return firstMeal;
    }

    public RecyclerView.Adapter getSecondMeal() {
        return secondMeal;
    }

    public RecyclerView.Adapter getThirdMeal() {
        return thirdMeal;
    }
}
