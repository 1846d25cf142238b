/*
 * Shows a filterable, checkable list of MealSelection entries. allItems keeps the full list in its
 * original order, shownItems the subset matching the last filter text, and selectedItems the meals
 * checked so far. filter rebuilds shownItems, binding reads from it, and each check box change
 * updates the selection flag on the shared MealSelection object and adds it to or removes it from
 * selectedItems. Callers collect the result through getSelectedItems.
 */
package com.brideza.nuttri;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class ExistingMealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MealSelection> shownItems = new ArrayList<>();
    private List<MealSelection> allItems = new ArrayList<>();
    private List<MealSelection> selectedItems = new ArrayList<>();

    /**
     * Both lists receive the same element references, so setSelected through one list is visible
     * through the other.
     */
    public ExistingMealsAdapter(List<MealSelection> allSelectedIngredients) {
        super();
        shownItems.addAll(allSelectedIngredients);
        allItems.addAll(allSelectedIngredients);
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /**
     * Matching is a case-insensitive substring test on the name, so "ric" keeps both "Rice" and
     * "Brown rice"; an empty text restores the full list, and a null text throws on isEmpty.
     */
    public void filter(String text) {

        shownItems.clear();

        if (text.isEmpty()) {
            shownItems.addAll(allItems);
        } else {
            boolean itemSelected = false;
            text = text.toLowerCase();
            for (MealSelection item : allItems) {
                if (item.getName().toLowerCase().contains(text)) {

                    if (item.getName().equalsIgnoreCase(text)) {
                        itemSelected = true;
                    }

                    shownItems.add(item);
                }
            }
        }

        // The whole list is redrawn because a filter change can both remove and add rows.
        notifyDataSetChanged();

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.existingmealdialogitem, parent, false);
        viewHolder = new ExistingMealViewHolder(v);
        return (BaseViewHolder) viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final MealSelection meal = shownItems.get(position);
        ExistingMealViewHolder holder = (ExistingMealViewHolder) baseHolder;
        Context context = holder.nameText.getContext();
        holder.nameText.setText(meal.getName());

        if (meal.getFavourite() == 1) {
            holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
        } else {
            holder.favoriteIcon.setImageDrawable(null);
        }

        // The listener is cleared before setChecked so restoring a recycled row's state does not
        // fire the previous meal's listener and change that meal's selection.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(meal.getSelected());
        holder.checkBox.setSelected(meal.getSelected());
        holder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {

                        // Indices are looked up on every change because the row's meal is captured
                        // at bind time while a later filter may have shifted its position.
                        int listIndex = allItems.indexOf(meal);
                        int adapterIndex = shownItems.indexOf(meal);
                        if (isChecked) {
                            // selectedItems holds the checked meals in the order they were
                            // checked.
                            selectedItems.add(shownItems.get(adapterIndex));
                            allItems.get(listIndex).setSelected(true);
                            shownItems.get(adapterIndex).setSelected(true);

                        } else {
                            selectedItems.remove(shownItems.get(adapterIndex));
                            allItems.get(listIndex).setSelected(false);
                            shownItems.get(adapterIndex).setSelected(false);

                        }

                    }
                });

    }

    /**
     * Returns the live list rather than a copy, so checks made afterwards change what the caller
     * holds.
     */
    public List<MealSelection> getSelectedItems() {
        return selectedItems;
    }

}
