package com.brideza.nuttri;

/**
 * Told which position of a list was selected.
 */
public interface OnSelectionListener {

    /**
     * position is the index of the chosen entry in the shown list.
     */
    void onItemSelected(int position);
}
