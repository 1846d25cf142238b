/*
 * Plain data holder for one entry in the existing meals list: its name, meal id, a favourite value
 * stored as an int, and a selected flag.
 */
package com.brideza.nuttri;

/**
 * Meal property into existing meals
 */
public class MealSelection {
    private String name;
    /**
     * A boxed Boolean with no initial value, so getSelected returns null until setSelected is
     * called, and unboxing that null throws.
     */
    private Boolean selected;
    private int favourite, mealId;

    public int getFavourite() {
        return favourite;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMealId() {
        return mealId;
    }

    public void setMealId(int mealId) {
        this.mealId = mealId;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }
}
