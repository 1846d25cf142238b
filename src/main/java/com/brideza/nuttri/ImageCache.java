package com.brideza.nuttri;

import android.graphics.Bitmap;

/**
 * The in-memory image cache of the list adapters, keyed by resource name.
 */
public interface ImageCache {

    /**
     * Keyed by the same resource name string that was passed to putBitmap.
     */
    Bitmap getBitmap(String key);

    void putBitmap(String key, Bitmap bitmap);
}
