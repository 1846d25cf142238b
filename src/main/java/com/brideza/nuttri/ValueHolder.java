/*
 * Read-only int holder; the no-argument constructor leaves the value at zero.
 */
package com.brideza.nuttri;

public class ValueHolder {
    private int value;


    public ValueHolder() {
    }

    public ValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
