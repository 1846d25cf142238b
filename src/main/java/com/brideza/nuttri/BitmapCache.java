package com.brideza.nuttri;

import android.graphics.Bitmap;

/**
 * Provides a cache for images to be stored in memory
 */

public interface BitmapCache {
	  /**
	   * Keyed by the url string.
	   */
	  public Bitmap getBitmap(String url);

	  public void putBitmap(String url, Bitmap bitmap);

	  /**
	   * The size unit is left to each implementation.
	   */
	  public void trimToSize(int size);
	}
