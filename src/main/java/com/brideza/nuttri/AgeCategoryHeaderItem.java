package com.brideza.nuttri;

/**
 * Header item holding an age category.
 */
public class AgeCategoryHeaderItem extends IntHolder {

    /**
     * Read by the adapter to pick the header text: 0 to 7, anything else shows blank.
     */
    public int getAgeCategory() {
        return ageCategory;
    }

    private int ageCategory;

}
