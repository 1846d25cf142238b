/*
 * Lists NutrientInfo entries by name in a RecyclerView, one NutrientViewHolder per row. The
 * adapter keeps its own copy of the list, which setNutrients replaces wholesale, and passes its
 * selection listener to each holder as the holder is created.
 */
package com.brideza.nuttri;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the nutrient recyclerview showing nutrient names
 */
public class NutrientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<NutrientInfo> nutrients = new ArrayList<>();
    protected OnSelectionListener listener;

    public NutrientAdapter(List<NutrientInfo> nutrientItems, OnSelectionListener l) {
        super();
        // Elements are copied into the adapter's own list, so later changes to the caller's list
        // are not seen.
        this.nutrients.addAll(nutrientItems);
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return nutrients.size();
    }

    public void setNutrients(final List<NutrientInfo> categoryItems) {
        this.nutrients.clear();
        this.nutrients.addAll(categoryItems);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.nutrient, parent, false);

        // Each holder receives the listener value current at creation, so clearListener does not
        // reach holders that already exist.
        viewHolder = new NutrientViewHolder(v, listener);
        return (BaseViewHolder) viewHolder;

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder baseHolder, final int position) {
        final NutrientInfo nutrientInfo = nutrients.get(position);
        NutrientViewHolder holder = (NutrientViewHolder) baseHolder;
        // Only the name is shown.
        holder.nameText.setText(nutrientInfo.getName());
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * Reads from the adapter's list, so positions match the rows shown; a position outside the
     * list throws.
     */
    public NutrientInfo getNutrient(int position) {
        return nutrients.get(position);
    }
}
