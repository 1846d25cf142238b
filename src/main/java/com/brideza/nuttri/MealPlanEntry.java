package com.brideza.nuttri;

/**
 * A representation of an entry in the meal plan
 */

public class MealPlanEntry
{
	/**
	 * Only servings, quantity and recipeId are numeric; position has a getter and setter of its
	 * own.
	 */
	private int recipeId, servings, quantity;
	/**
	 * Stored as given; no unit is enforced here.
	 */
	private long timestamp;
	private String title, notes;
	private int position;
	
	public void setRecipeId(int id) { recipeId = id; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public void setNotes(String notes) { this.notes = notes; }
	public int getPosition() { return position; }
	public void setPosition(int position) { this.position = position; }
	public void setTitle(String title) { this.title = title; }
	public int getRecipeId() { return recipeId; }
	public long getTimestamp() { return timestamp; }
	public void setQuantity(int quantity) { this.quantity = quantity; }
	public int getQuantity() { return quantity; }
	public void setServings(int servings) { this.servings = servings; }
	public String getNotes() { return notes; }
	public String getTitle() { return title; }
	public int getServings() { return servings; }
}
