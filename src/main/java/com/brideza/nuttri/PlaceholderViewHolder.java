/*
 * Wraps an inflated view so a RecyclerView can hold it; the int argument is ignored.
 */
package com.brideza.nuttri;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/**
 * An empty RecyclerView view holder
 */

class PlaceholderViewHolder extends RecyclerView.ViewHolder {

    PlaceholderViewHolder(View inflate, int placeholder) { super(inflate); }
}
