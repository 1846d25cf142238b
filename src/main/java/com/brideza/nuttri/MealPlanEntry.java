/*
 * Plain mutable record of one meal plan entry: ids for the meal, meal type and mood, a timestamp,
 * a title, notes and a favourite flag stored as an int. Each field changes only through its
 * setter, and nothing sets defaults beyond Java's zero and null.
 */
package com.brideza.nuttri;

/**
 * A representation of an entry in the meal plan
 */

public class MealPlanEntry
{
	private int mealId, mealType, moodId;
	private long timestamp;
	private String title, notes;
	private int favourite;
	
	public void setMealId(int id) { mealId = id; }
	public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
	public void setNotes(String notes) { this.notes = notes; }
	public int getFavourite() { return favourite; }
	public void setFavourite(int favourite) { this.favourite = favourite; }
	public void setTitle(String title) { this.title = title; }
	public int getMealId() { return mealId; }
	public long getTimestamp() { return timestamp; }
	public void setMoodId(int moodId) { this.moodId = moodId; }
	public int getMoodId() { return moodId; }
	public void setMealType(int mealType) { this.mealType = mealType; }
	public String getNotes() { return notes; }
	public String getTitle() { return title; }
	public int getMealType() { return mealType; }
}
