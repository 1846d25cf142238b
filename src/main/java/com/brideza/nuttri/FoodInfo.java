package com.brideza.nuttri;

/**
 * Plain data holder for a food item's type, quantity, unit, name, description and image. Every
 * field can be read and changed after construction.
 */
public class FoodInfo {
    private int foodTypeId;
    private int quantity;
    private int unitId;
    private String name;
    private String unit;
    private String imageName;
    private String description;

    public FoodInfo(){

    }

    /**
     * The description comes before unit and imageName in the parameters, unlike the field order,
     * so check the argument order at call sites.
     */
    public FoodInfo(int foodTypeId, int quantity, int unitId, String name, String description, String unit, String imageName){
        this.foodTypeId = foodTypeId;
        this.quantity = quantity;
        this.unitId = unitId;
        this.name = name;
        this.imageName = imageName;
        this.description = description;
        this.unit = unit;
    }

    public String getImageName() {
        return imageName;
    }

    public void setFoodTypeId(int foodTypeId) {
        this.foodTypeId = foodTypeId;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getDescription() {
        return description;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFoodTypeId() {
        return foodTypeId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnitId() {
        return unitId;
    }
}
