package com.brideza.nuttri;

/**
 * Receives the taps on the meal plan grid
 */
public interface OnCalendarChangeListener {

    /**
     * Called with the meal id when a cell holding a meal is tapped.
     */
    void onMealClicked(int mealId);

    /**
     * Called on the second tap on the selected empty cell; row is the meal type.
     */
    void onAddMealClicked(int position, int row);
}
