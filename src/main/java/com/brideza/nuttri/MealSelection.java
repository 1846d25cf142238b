package com.brideza.nuttri;

/**
 * Meal property into existing meals
 */
public class MealSelection {
    private String name;
    /**
     * A boxed Boolean, so it is null until setSelected is called.
     */
    private Boolean selected;
    private int exist_count, index;

    public int getCount() {
        return exist_count;
    }

    public void setCount(int exist_count) {
        this.exist_count = exist_count;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public Boolean getSelected() {
        return selected;
    }
}
