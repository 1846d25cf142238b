package com.brideza.nuttri;

/**
 * An interface to send selected position to listeners
 */

public interface PositionSelectedListener {
	/**
	 * Called with the index of the selected item.
	 */
	void onPositionSelected(int position);
}
