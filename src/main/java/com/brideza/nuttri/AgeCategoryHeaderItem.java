/*
 * Carries an age category code in a row whose super value 1 is read as the header view type by
 * GroupedContentCardsAdapter.
 */
package com.brideza.nuttri;

/**
 * Header item holding an age category.
 */
public class AgeCategoryHeaderItem extends IntHolder {

    public AgeCategoryHeaderItem(int ageCategory) {
        super(1);
        this.ageCategory = ageCategory;
    }

    public int getAgeCategory() {
        return ageCategory;
    }

    private int ageCategory;

}
