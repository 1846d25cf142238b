package com.brideza.nuttri;

/**
 * An interface to send the position whose remove button was tapped
 */

public interface PositionSelectedListener {
	/**
	 * Called with the position of the tapped remove button.
	 */
	void onRemoveClicked(int position);
}
