package com.brideza.nuttri;

/**
 * The catalogue filters (age and other) and a reload of the filtered list.
 */
public interface ItemProvider {

    public int getAgeFilter();
    public int getOtherFilter();
    public void refresh();

}
