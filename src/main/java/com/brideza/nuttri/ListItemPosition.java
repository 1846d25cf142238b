/*
 * Carries one list position, fixed at construction, and passes the constant 3 to IntHolder.
 */
package com.brideza.nuttri;

public class ListItemPosition extends IntHolder {
    private int position;

    public ListItemPosition(int position) {
        super(3);
        this.position = position;
    }

    public int getPosition(){
        return position;
    }
}
