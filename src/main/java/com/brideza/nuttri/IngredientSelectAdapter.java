package com.brideza.nuttri;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The ticking list of the ingredient pickers. Positions always index the list given to the
 * constructor; a name typed in the search that matches no item exactly is offered as a new
 * custom entry, kept in a list of its own.
 */
public class IngredientSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SelectableIngredient> allItems = new ArrayList<>();
    private List<SelectableIngredient> shownItems = new ArrayList<>();
    private List<SelectableIngredient> customItems = new ArrayList<>();
    /**
     * Can hold -1 slots and repeats. Ticking item 2, unticking it and ticking it again gives [-1,
     * 2].
     */
    private ArrayList<Integer> selectedPositions = new ArrayList<>();

    public IngredientSelectAdapter(List<SelectableIngredient> items) {
        super();
        allItems.addAll(items);
        shownItems.addAll(items);
        for (int i = 0; i < items.size(); i++) {
            // A null checked state counts as unticked, here and in the checkbox.
            if (Boolean.TRUE.equals(items.get(i).isChecked()))
                selectedPositions.add(i);
        }
    }

    @Override
    public int getItemCount() {
        return shownItems.size();
    }

    /**
     * Case-insensitive substring match on the name. Empty text restores the full list; text that
     * names no item exactly is also offered as a new custom entry.
     */
    public void filter(String text) {

        shownItems.clear();

        // text must be non-null.
        if (text.isEmpty()) {
            shownItems.addAll(allItems);
        } else {
            boolean itemSelected = false;
            String lowerText = text.toLowerCase();
            for (SelectableIngredient item : allItems) {
                if (item.getIngredientName().toLowerCase().contains(lowerText)) {

                    if (item.getIngredientName().equalsIgnoreCase(text)) {
                        itemSelected = true;
                    }

                    shownItems.add(item);
                }
            }
            // An existing custom entry with this exact name is shown first and reused, so
            // repeating a search does not add a duplicate.
            for (SelectableIngredient item : customItems) {
                if (item.getIngredientName().equalsIgnoreCase(text)) {
                    itemSelected = true;
                    shownItems.add(0, item);
                }
            }
            if (!itemSelected) {
                // Any text that is not an exact name adds an entry. With only "Carrot" in the
                // list, filtering by "ca" and then "car" adds two custom entries.
                SelectableIngredient custom = new SelectableIngredient(-1, text, false, -1);
                customItems.add(custom);
                shownItems.add(0, custom);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.existingmealdialogitem, parent, false);
        return new ExistingMealViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final SelectableIngredient item = shownItems.get(position);
        ExistingMealViewHolder holder = (ExistingMealViewHolder) baseHolder;
        Context context = holder.nameText.getContext();
        holder.nameText.setText(item.getIngredientName());

        if (Boolean.TRUE.equals(item.isFavorite())) {
            holder.favoriteIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_favorite_black_24dp));
        } else {
            holder.favoriteIcon.setImageDrawable(null);
        }

        // Cleared before setChecked, so reusing a holder does not fire the previous item's
        // listener and change that item's state.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(Boolean.TRUE.equals(item.isChecked()));
        holder.checkBox.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                        item.setChecked(isChecked);
                        int listIndex = allItems.indexOf(item);
                        // Custom entries are not in allItems, so their tick is kept only on the
                        // item and read back through getCustomItems.
                        if (listIndex == -1)
                            return;
                        if (isChecked) {
                            selectedPositions.add(listIndex);
                        } else {
                            // An unticked slot stays in the list as -1.
                            selectedPositions.set(selectedPositions.indexOf(listIndex), -1);
                        }
                    }
                });
    }

    /**
     * Positions, in the list given to the constructor, of the ticked items; -1 where an item was
     * ticked and then unticked.
     */
    public ArrayList<Integer> getSelectedPositions() {
        // Returns the adapter's own list, not a copy, so it keeps changing while the list is in
        // use.
        return selectedPositions;
    }

    /**
     * The custom entries typed in the search, each with its ticked state.
     */
    public List<SelectableIngredient> getCustomItems() {
        // Also the adapter's own list. It holds every unmatched search text, ticked or not.
        return customItems;
    }
}
