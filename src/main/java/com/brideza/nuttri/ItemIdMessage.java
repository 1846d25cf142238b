/*
 * Carries an age in months as a changeable long, defaulting to 0, and passes the fixed 8 to
 * ValueHolder.
 */
package com.brideza.nuttri;

public class ItemIdMessage extends ValueHolder {
    long ageInMonths = 0;

    public ItemIdMessage(long ageInMonths){
        super(8);
        setAgeInMonths(ageInMonths);
    }

    public void setAgeInMonths(long ageInMonths){
        this.ageInMonths = ageInMonths;
    }

    public long getAgeInMonths(){
        return ageInMonths;
    }
}
