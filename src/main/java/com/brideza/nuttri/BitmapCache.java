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
	   * Opens the list at this position.
	   */
	  public void openList(int position);
	}
