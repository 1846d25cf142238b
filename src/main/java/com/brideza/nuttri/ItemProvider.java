package com.brideza.nuttri;

/**
 * Items that report an id and a count and can reload their data on request.
 */
public interface ItemProvider {

    public int getId();
    public int getCount();
    public void refresh();

}
