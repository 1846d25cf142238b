package com.brideza.nuttri;

import java.util.Calendar;

/**
 * An interface to send changed date to date selection listeners
 */

public interface DateSelectionListener {

	/**
	 * Called with the newly selected date.
	 */
	void onDateChanged(Calendar date);
}
