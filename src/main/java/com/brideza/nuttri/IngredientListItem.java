package com.brideza.nuttri;

/**
 =======
 ListItem
 =======
 */
public class IngredientListItem extends ValueHolder {
    private NutrientInfo item;
    // Constructor
    public IngredientListItem(NutrientInfo item) {
        super(9);//call superclass constructor to set type
        setItem(item);
    }
    // Set item methods...
    public void setItem(NutrientInfo item) {
        this.item = item;
    }//setItem(...) accessor
    public NutrientInfo getItem() {
        return this.item;
    }//getItem() accessor
    //type-specific methods
    public int getNutrientId() {
        // This throws if the item is null.
        return getItem().getId();
    }//gets the id of the nutrient
}//end class
