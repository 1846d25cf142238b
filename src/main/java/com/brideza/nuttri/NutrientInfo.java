package com.brideza.nuttri;

public class NutrientInfo {
    private String name;
    private String unit;
    private String group;
    private int rank;
    private String description;

    /**
     * The assignment copies the field onto itself, so name stays null.
     */
    public NutrientInfo() {
        this.name = name;
    }

    public NutrientInfo(String name, String unit, String group, String description) {
        this.name = name;
        this.unit = unit;
        this.group = group;
        this.description = description;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * Rank is set only through this method. Neither constructor sets it.
     */
    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getRank() {
        return rank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

}
