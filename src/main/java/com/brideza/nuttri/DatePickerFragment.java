/*
 * Shows a date-picker dialog opened at the date in the "date" argument and forwards the chosen
 * date to the host activity, which must implement DatePickerDialog.OnDateSetListener. onAttach
 * captures that listener before the dialog can report a date, and onDateSet relays the year, month
 * and day unchanged.
 */
package com.brideza.nuttri;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Fragment for showing a date picker dialog
 */

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private DatePickerDialog.OnDateSetListener dateListener;

    /**
     * Set the date listener
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the listener fails at attach time with a message
            // naming the host, rather than later on the first date set.
            dateListener = (DatePickerDialog.OnDateSetListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DatePickerDialog.OnDateSetListener");
        }
    }

    /**
     * Setup the dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong("date"));
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the value passes
        // straight through.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), this, year, month, day);
    }

    /**
     * Relay the chosen date to the attached activity
     */
    @Override
    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
        dateListener.onDateSet(datePicker, y, m, d);
    }
}
