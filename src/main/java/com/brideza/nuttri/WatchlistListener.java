package com.brideza.nuttri;

/**
 * The list screens' fragments: the image cache of their GroceryListAdapter, and the row taps of
 * its GroceryViewHolder.
 */
public interface WatchlistListener extends ImageCache {

    void openItem(int position);

    void removeItem(int position);
}
