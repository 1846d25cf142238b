package com.brideza.nuttri;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * An empty RecyclerView view holder
 */

class PlaceholderViewHolder extends RecyclerView.d0 {

    /**
     * The second argument is ignored.
     */
    PlaceholderViewHolder(View inflate, int placeholder) { super(inflate); }
}
