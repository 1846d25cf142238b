package com.brideza.nuttri;

import android.graphics.Bitmap;

/**
 * Serves the ingredient card adapters and holders: the image cache keyed by resource name, and
 * the taps on a card and on an age header.
 */
public interface IngredientCardListener {

    /**
     * The adapter treats null as a miss and starts a background load.
     */
    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);

    void onIngredientClicked(int adapterPosition, boolean isFromCache);

    void onHeaderClick(int adapterPosition);
}
