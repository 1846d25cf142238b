package com.brideza.nuttri;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the scrolling menu. Every holder gets the same click listener when it is created.
 */
public class ScrollingMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ScrollingMenuItemHolder.MenuItemClickListener listener;//A recyclerview adapter enforces the ViewHolder boilerplate
    private List<MoreItem> items;
    public ScrollingMenuAdapter(List<MoreItem> items, ScrollingMenuItemHolder.MenuItemClickListener listener) {
        this.listener = listener;// Store the listener object
        // Copies the given items, so later changes to the caller's list do not change the menu.
        this.items = new ArrayList<MoreItem>();
        this.items.addAll(items);// Store the items
    }// Pass in the item list into the constructor
    @Override                                                   // Use the ViewHolder pattern
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {// Inflate the custom layout
        ViewGroup v = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scrollingmenuitem, parent, false);
        // Return a new holder instance
        ScrollingMenuItemHolder viewHolder = new ScrollingMenuItemHolder(v);// Set the listener on the item, which the ViewHolder will use to trigger to invoke
        // The listener is attached once at creation and stays with the holder across rebinds.
        viewHolder.setListener(listener);
        return viewHolder;
    }//end onCreateViewHolder(ViewGroup, int) method
    @Override                                         // For the item at the specific index, bind its information to the View Holder
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MoreItem moreItem = items.get(position);// Get the data model based on position
        ScrollingMenuItemHolder sml_holder = (ScrollingMenuItemHolder) holder;// Cast RecyclerView.ViewHolder to ScrollingMenuItemHolder
        // Set item views based on your views and data model
        sml_holder.nameTextView.setText(moreItem.getTitle());
        // getIconResId must return a valid drawable resource id, or setImageResource cannot load
        // it.
        sml_holder.iconImageView.setImageResource(moreItem.getIconResId());
    }
    @Override
    public int getItemCount() {// Return the total count of items
        return items.size();
    }
}//end class
