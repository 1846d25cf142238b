package com.brideza.nuttri;

/**
 * View type 5 row holding a month, a slot and a count.
 */
public class MealPlanItem extends ValueHolder {
    private int month;
    private int slot;
    private int count;

    public MealPlanItem() {
        super(5);
    }

    public MealPlanItem(int month, int slot, int count) {
        super(5);
        this.month = month;
        this.slot = slot;
        this.count = count;
    }

    public int getMonth() {
        return month;

    }

    public int getSlot() {
        return slot;
    }

    public int getCount() {
        return count;
    }
}
