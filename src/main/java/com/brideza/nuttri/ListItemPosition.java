package com.brideza.nuttri;

/**
 * Position of an item in a list.
 */
public class ListItemPosition extends IntHolder {
    private int position;

    public int getPosition(){
        return position;
    }
}
