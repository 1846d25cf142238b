package com.brideza.nuttri;

import android.app.Dialog;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shown once on first launch: anonymous usage & diagnostics are shared, and where to turn them off.
 */
public class AppUsageDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.appusage_content);
        // The OK button has no listener. It only closes the dialog and records nothing.
        builder.setPositiveButton(android.R.string.ok, null);
        return builder.create();
    }
}
