/*
 * A ValueHolder whose constructor argument is fixed at 4.
 */
package com.brideza.nuttri;

public class QuadCard extends ValueHolder {

    public QuadCard() {
        super(4);
    }
}
