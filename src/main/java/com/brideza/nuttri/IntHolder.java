/*
 * Mutable wrapper for one int, which is 0 unless a starting value is given.
 */
package com.brideza.nuttri;

public class IntHolder {
    private int value;

    public IntHolder () {
        // Constructor
    }

    public IntHolder (int newValue) {
        value = newValue;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int newValue) {
        value = newValue;
    }
}
