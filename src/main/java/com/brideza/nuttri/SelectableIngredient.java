/*
 * Holds an ingredient's id, its name and Boolean checked and favorite states for a selection list;
 * only checked can change after construction.
 */
package com.brideza.nuttri;

/**
 * A class that represents a selectable ingredient encapsulating its details even favorite
 */

public class SelectableIngredient 
{
	private int ingredientId;
	private String ingredientName;
	private Boolean checked;
	private Boolean favorite;
	
	/**
	 * With this constructor the Boolean fields stay null, so isChecked() and isFavorite() return
	 * null.
	 */
	public SelectableIngredient(){}
	
	/**
	 * The type argument is ignored, and favorite starts false.
	 */
	public SelectableIngredient(int id, String name, Boolean checked, int type){
		ingredientId = id;
		ingredientName = name;
		this.checked = checked;
		this.favorite = false;
	}
	
	public SelectableIngredient(int id, String name, Boolean checked, int type, Boolean favorite)
	{
		ingredientId = id;
		ingredientName = name;
		this.checked = checked;
		this.favorite = favorite;
	}
	
	public Boolean isFavorite() {
		return favorite;
	}

	public void setChecked(Boolean state) { checked = state; }
	
	public int getIngredientId() {
		return ingredientId;
	}

	public String getIngredientName() {
		return ingredientName;
	}

	public Boolean isChecked() {
		return checked;
	}
}
