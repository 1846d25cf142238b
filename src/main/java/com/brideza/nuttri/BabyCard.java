/*
 * Pairs a display name with one Ingredient. The title, preparation text and image name are read
 * from that ingredient on each call rather than stored.
 */
package com.brideza.nuttri;

/**
 * View type 7 row: an ingredient suggested for the baby.
 */
public class BabyCard extends ValueHolder {
    private String name;
    private Ingredient ingredient;

    public BabyCard(String name, Ingredient ingredient) {
        super(7);
        this.name = name;
        this.ingredient = ingredient;
    }

    public String getName() {
        return name;
    }

    public Ingredient getIngredient() {
        return ingredient;
    }

    public String getTitle() {
        return ingredient.getTitle();
    }

    public String getPrepServe() {
        return ingredient.getPrepServe();
    }

    /**
     * The ingredient's resource id serves as the image name.
     */
    public String getImageName() {
        return ingredient.getResourceId();
    }
}
