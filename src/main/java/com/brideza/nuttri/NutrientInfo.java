/*
 * Plain mutable holder for one nutrient's name, description, healthy tips, image name and id, with
 * no validation; the no-argument constructor leaves the strings null and id 0.
 */
package com.brideza.nuttri;

public class NutrientInfo {
    private String name;
    private String description;
    private String healthyTips;
    private int id;
    /**
     * The image name is stored as given; nothing here resolves it to a resource.
     */
    private String imageName;

    public NutrientInfo() {
    }

    public NutrientInfo(String name, String description, String healthyTips, String imageName) {
        this.name = name;
        this.description = description;
        this.healthyTips = healthyTips;
        this.imageName = imageName;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The id is set only through this method. Neither constructor sets it.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHealthyTips() {
        return healthyTips;
    }

    public void setHealthyTips(String healthyTips) {
        this.healthyTips = healthyTips;
    }

    public int getId() {
        return id;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getImageName() {
        return imageName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
