package com.brideza.nuttri;

/**
 * View type 3 row holding the number of breakfasts, lunches and dinners planned.
 */
public class PlannedMealsCard extends ValueHolder {
    private int breakfast;
    private int lunch;
    private int dinner;

    /**
     * The counts are fixed at construction; view type 3 identifies this row.
     */
    public PlannedMealsCard(int breakfast, int lunch, int dinner) {
        super(3);
        this.breakfast = breakfast;
        this.lunch = lunch;
        this.dinner = dinner;
    }

    public int getBreakfast() {
        return breakfast;
    }

    public int getLunch() {
        return lunch;
    }

    public int getDinner() {
        return dinner;
    }
}
