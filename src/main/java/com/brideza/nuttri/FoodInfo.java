package com.brideza.nuttri;

/**
 * Plain data holder for a food list's id, position, type, name, description, colour and image. Every
 * field can be read and changed after construction.
 */
public class FoodInfo {
    private int listId;
    private int position;
    private int listType;
    private String name;
    private String imageName;
    private String colorName;
    private String description;

    public FoodInfo(){

    }

    /**
     * The description comes before imageName and colorName in the parameters, unlike the field order,
     * so check the argument order at call sites.
     */
    public FoodInfo(int listId, int position, int listType, String name, String description, String imageName, String colorName){
        this.listId = listId;
        this.position = position;
        this.listType = listType;
        this.name = name;
        this.colorName = colorName;
        this.description = description;
        this.imageName = imageName;
    }

    public String getColorName() {
        return colorName;
    }

    public void setListId(int listId) {
        this.listId = listId;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getDescription() {
        return description;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getListId() {
        return listId;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getPosition() {
        return position;
    }

    public String getImageName() {
        return imageName;
    }

    public int getListType() {
        return listType;
    }
}
